/*
 * Lists the user's app colour settings and lets each be changed with a colour picker. loadContent
 * first fills the list with default entries from ModelAppUserConfig, then asks the server for the
 * user's stored values and merges them in. Picking a colour sends a change request; on success the
 * list is redrawn and a broadcast tells other components to refresh. Both requests run as
 * WebAsyncTask instances, and their tags route every task callback back to the matching handler.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.adapter.AdapterAppUserConfig;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.dialog.JzDialogColorPicker;
import com.zentevia.fc_app.model.ModelAppUserConfig;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzLoadingL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app 用户配置
 */
public class FragmentAppUserConfig extends BaseFragment
        implements JzAppTitleV.OnTitleVClickListener,JzLoadingL.OnLoadingFailLListener,
        WebAsyncTask.OnWebAsyncTaskListener,AdapterView.OnItemClickListener,JzDialogColorPicker.OnDialogColorPickerListener{

    public static final String TAG="FragmentAppUserConfig";

    /** 组建 JzLoadingL */
    private JzLoadingL loadingL=null;
    /** 组建 ListView */
    private ListView configLV=null;

    /** 列表数据 */
    private List<ModelAppUserConfig> appUserConfigList=new ArrayList<ModelAppUserConfig>();
    /** adapter */
    private AdapterAppUserConfig appUserConfigAdapter=null;

    /** Dialog Tag 颜色样式选择框 */
    private final String DIALOG_TAG_COLOR_PICKER="DIALOG_TAG_COLOR_PICKER";

    /** 异步任务：获取配置列表 */
    public final String TASK_TAG_QUERY_APP_USER_CONFIG_LIST="TASK_TAG_QUERY_APP_USER_CONFIG_LIST";
    /** 异步任务：修改配置 */
    public final String TASK_TAG_REVISE_APP_USER_CONFIG="TASK_TAG_REVISE_APP_USER_CONFIG";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base onCreateView runs first; appTitleV and title used below are inherited fields.
        View view=inflater.inflate(R.layout.fragment_app_user_config,parentVG);

        // The order matters: initView must fill the view fields before setListener and loadContent
        // dereference them.
        recoverData(savedInstanceState);
        initView(view);
        setListener();
        loadContent();

        return view;
    }

    @Override
    public void recoverData(Bundle savedData) {

    }

    @Override
    public void hideKeyBoard() {

    }

    @Override
    public void initView(View view) {
        this.appTitleV=(JzAppTitleV)view.findViewById(R.id.app_title_v);
        this.loadingL=(JzLoadingL)view.findViewById(R.id.fragment_app_user_config_loading_l);
        this.configLV=(ListView)view.findViewById(R.id.fragment_app_user_config_config_lv);
    }

    @Override
    public void setListener() {
        this.appTitleV.setOnTitleVClickListener(this);
        this.loadingL.setOnLoadingFailLListener(this);
        this.configLV.setOnItemClickListener(this);
    }

    @Override
    public void loadContent() {
        this.appTitleV.setTitleText(this.title);
        this.appTitleV.hideRightBtn();

        // The list is reset to the defaults on every load, so the remote values always merge into
        // fresh entries rather than leftovers from an earlier load.
        this.appUserConfigList.clear();
        this.appUserConfigList.addAll(ModelAppUserConfig.genAppUserConfigList());
        queryAppUserConfigList();
    }

    @Override
    public void onLeftBtnClick(JzAppTitleV appTitleV) {
        switch(appTitleV.getId()){
            case R.id.app_title_v: // 退出当前页
                closeCurrentFragmentUseDefaultAnim();
                break;
        }
    }

    @Override
    public void onRightBtnClick(JzAppTitleV appTitleV) {

    }

    @Override
    public void onReloadBtnClick(View loadingLV) {
        switch(loadingLV.getId()){
            case R.id.fragment_app_user_config_loading_l: // 重新查询配置列表
                queryAppUserConfigList();
                break;
        }
    }

    @Override
    public void onSeeOtherBtnClick(View loadingLV){

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View convertView, int itemPosition, long itemId) {
        // The size check rejects positions beyond the list, and instanceof also rejects a null
        // element.
        if( itemPosition<this.appUserConfigList.size() && this.appUserConfigList.get(itemPosition) instanceof ModelAppUserConfig){
            ModelAppUserConfig appUserConfig=this.appUserConfigList.get(itemPosition);
            // The chosen config rides along as the dialog's obj, which is how onColorSelect knows
            // which entry to change.
            showColorPickerDialog(appUserConfig.getColorHex(),DIALOG_TAG_COLOR_PICKER,this,appUserConfig,true);
        }
    }

    /**
     * JzDialogColorPicker 颜色选择完成
     *
     * @param dialogColorPicker
     * @param colorHex
     */
    @Override
    public void onColorSelect(JzDialogColorPicker dialogColorPicker,String colorHex){
        // Only the picker opened under DIALOG_TAG_COLOR_PICKER is handled; other dialogs are
        // ignored.
        if(DIALOG_TAG_COLOR_PICKER.equals(dialogColorPicker.getTag())){
            if(dialogColorPicker.obj instanceof ModelAppUserConfig){
                ModelAppUserConfig appUserConfig=(ModelAppUserConfig)dialogColorPicker.obj;
                // The request goes out first, then the local entry takes the new colour at once.
                // The list only redraws when the server answers with SUCC.
                reviseAppUserConfig(appUserConfig.getConfigType(),colorHex);
                appUserConfig.setColorHex(colorHex);
            }
        }
    }

    /**
     * 更新 Adapter
     *
     * @throws Exception
     */
    private void updateAdapter() throws Exception{

        // The adapter is created on the first call and bound to the list view; later calls pass
        // the same list to refreshData.
        if(this.appUserConfigAdapter==null){
            this.appUserConfigAdapter=new AdapterAppUserConfig(getActivity(),this.appUserConfigList);
            this.configLV.setAdapter(this.appUserConfigAdapter);
        }else{
            this.appUserConfigAdapter.refreshData(this.appUserConfigList);
        }

    }

    //================================== 远程数据获取 ======================================

    /**
     * 远程查询 app 用户配置列表
     */
    private void queryAppUserConfigList(){
        String url="http://203.0.113.46/app/queryAppUserConfigList.do"; // 请求 url
        Map<String,String> paramMap=new HashMap<String,String>();
        // The server selects the configs by the logged-in user's id; the revise request sends the
        // same key.
        paramMap.put("userId",obtainLoginAppUserId()); // 添加请求参数

        // The tag is what onTaskStart, onTaskExecute and onTaskFinished compare to pick the right
        // branch.
        WebAsyncTask task=new WebAsyncTask(url,TASK_TAG_QUERY_APP_USER_CONFIG_LIST,paramMap,null);
        task.setOnTaskListener(this);
        task.execute(0);
    }

    /**
     * 远程查询 app 用户配置列表 完成
     *
     * @param respObj
     */
    private void queryAppUserConfigListComplete(Object respObj){
        try{
            ModelWebResp resp=(ModelWebResp)respObj;
            // The server's message is shown whether the query succeeded or not.
            showToast(resp.getResultMsg());

            if("SUCC".equals(resp.getResultState())){
                this.loadingL.loadingSucc(); // 请求成功隐藏
                // A successful answer whose result is not a List still hides the loader but leaves
                // the defaults shown, since no adapter is created.
                if(resp.getResultObj() instanceof List){
                    ModelAppUserConfig.fillConfigVal(this.appUserConfigList,(List)resp.getResultObj()); // Adapter 数据源填充
                    updateAdapter(); // APP 用户配置列表刷新
                }
            }else{
                // The failure view's reload button calls queryAppUserConfigList again through
                // onReloadBtnClick. A null or wrongly typed response throws instead and is
                // swallowed, leaving the loader as onTaskStart set it.
                this.loadingL.loadingFail(resp.getResultMsg()); // 请求失败显示
            }
        }catch(Exception ex){

        }
    }

    /**
     * 远程修改 app 用户配置
     */
    private void reviseAppUserConfig(String configType,String colorHex){
        String url="http://203.0.113.46/app/reviseAppUserConfig.do"; // 请求 url
        Map<String,String> paramMap=new HashMap<String,String>();
        paramMap.put("userId",obtainLoginAppUserId()); // 添加请求参数
        paramMap.put("configType",configType);
        paramMap.put("colorHex",colorHex);

        WebAsyncTask task=new WebAsyncTask(url,TASK_TAG_REVISE_APP_USER_CONFIG,paramMap,null);
        task.setOnTaskListener(this);
        task.execute(0);
    }

    /**
     * 远程修改 app 用户配置 完成
     *
     * @param respObj
     */
    private void reviseAppUserConfigComplete(Object respObj){
        try{
            // The dialog is closed before the response is examined, so it closes even when the
            // cast or a later step throws.
            closeLoadingDialog();
            ModelWebResp resp=(ModelWebResp)respObj;

            if("SUCC".equals(resp.getResultState())){
                updateAdapter();
                Intent intent=new Intent();
                // Only sent after a SUCC answer; any receiver registered for this action can
                // redraw with the new colour.
                intent.setAction("FC_APP_UPDATE_CHART_MV");
                getActivity().sendBroadcast(intent);
            }
        }catch(Exception ex){

        }
    }

    @Override
    public void onTaskStart(WebAsyncTask task) {
        // Querying uses the inline loading layout, while a revise blocks with a modal dialog until
        // reviseAppUserConfigComplete closes it.
        if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){
            this.loadingL.loadingBegin();
        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            showLoadingDialog("正在处理…");
        }
    }

    @Override
    public Object onTaskExecute(WebAsyncTask task,String url, Map<String, String> paramMap, List<?> taskData) {
        // Both branches send the same kind of POST and differ only in which analyser parses the
        // reply: a config list or a bare result.
        if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){
            // 远程查询 app 用户配置列表
            String respObj=WebHttpReq.sendPostWebReq(url,paramMap);
            return WebHttpAnalyse.analyseQueryAppUserConfigListRespData(respObj);
        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            // 修改配置
            String respObj=WebHttpReq.sendPostWebReq(url,paramMap);
            return WebHttpAnalyse.analyseBaseRespData(respObj);
        }

        // Reached only for an unknown tag; onTaskFinished ignores such tags as well.
        return null;
    }

    @Override
    public void onTaskFinished(WebAsyncTask task, Object respObj) {
        // Dispatches by tag in the same way as onTaskStart and onTaskExecute.
        if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){
            queryAppUserConfigListComplete(respObj);
        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            reviseAppUserConfigComplete(respObj);
        }
    }
}
