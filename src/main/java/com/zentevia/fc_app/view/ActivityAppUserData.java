/*
 * Backs the user-centre screen. It shows the signed-in user's avatar, points and phone number,
 * shows one row per app setting, and opens sub-screens as fragments stacked into one container.
 * Settings picked in select dialogs are written to the FILE_NAME_APP_CONFIG preference file and
 * copied into the row's description, and some are also announced by broadcast; font size is
 * instead sent to the server. Each network request builds a param map and a tagged WebAsyncTask.
 * onTaskExecute posts and parses by tag, and onTaskFinished routes the result by the same tag to
 * the matching Complete method. onCreate fixes the order recoverData, initView, setListener,
 * loadContent, because listeners and content need the views to have been found first.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseActivity;
import com.zentevia.fc_app.dialog.JzDialogEnsure;
import com.zentevia.fc_app.dialog.JzDialogSelect;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelAppUserConfig;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsClassFormat;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzLIL;
import com.zentevia.fc_app.widget.JzLoadingSV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作用：APP用户个人中心
 */
public class ActivityAppUserData extends BaseActivity implements
        View.OnClickListener, JzAppTitleV.OnTitleVClickListener, JzDialogEnsure.OnDialogEnsureListener,
        JzLoadingSV.OnRefreshListener, WebAsyncTask.OnWebAsyncTaskListener, JzDialogSelect.OnDialogSelectListener {

    /**
     * The tag strings are assigned here as instance fields. Each must stay unique, because
     * onDialogEnsure, onItemSelected and the three task callbacks tell their callers apart only by
     * comparing getTag() against these values.
     */
    public ActivityAppUserData() {
        this.DIALOG_TAG_APP_USER_LOGOUT = "DIALOG_TAG_APP_USER_LOGOUT";
        this.DIALOG_TAG_SELECT_FONT_SIZE = "DIALOG_TAG_SELECT_FONT_SIZE";
        this.DIALOG_TAG_SELECT_CHART_TYPE = "DIALOG_TAG_SELECT_CHART_TYPE";
        this.DIALOG_TAG_SELECT_SOUND_ON_OR_OFF = "DIALOG_TAG_SELECT_SOUND_ON_OR_OFF";
        this.DIALOG_TAG_SELECT_CHART_RECOMMEND_ON_OR_OFF = "DIALOG_TAG_SELECT_CHART_RECOMMEND_ON_OR_OFF";
        this.TASK_TAG_QUERY_APP_USER = "TASK_TAG_QUERY_APP_USER";
        this.TASK_TAG_QUERY_APP_USER_CONFIG_LIST = "TASK_TAG_QUERY_APP_USER_CONFIG_LIST";
        this.TASK_TAG_REVISE_APP_USER_CONFIG = "TASK_TAG_REVISE_APP_USER_CONFIG";
    }

    /**
     * Pull-to-refresh container. Pulling its header starts queryAppUser, and queryAppUserComplete
     * ends the header refresh.
     */
    private JzLoadingSV loadingSV = null;
    /**
     * Setting rows and other views are all assigned in initView and stay null until then, so
     * setListener and loadContent must run after it.
     */
    private JzLIL bindingStoreNumL = null;
    private JzLIL soundL = null;
    private JzLIL fontSizeL = null;
    private JzLIL chartTypeL = null;
    private JzLIL appConfigL = null;
    private JzLIL chartRecommendL = null;
    private JzLIL revisePasswordL = null;
    private JzLIL shareL = null;
    private JzLIL chartShareL = null;
    private JzLIL aboutL = null;
    private Button logoutBtn = null;
    private LinearLayout userInfoLL = null;
    private ImageView headImgIV = null;
    private TextView pointCountTV = null;
    private TextView mobilePhoneTV = null;

    /**
     * Dialog tags. The same value is passed to showSelectDialog or showEnsureDialog and later
     * compared against dialog.getTag() to route the user's choice.
     */
    private final String DIALOG_TAG_APP_USER_LOGOUT;
    private final String DIALOG_TAG_SELECT_FONT_SIZE;
    private final String DIALOG_TAG_SELECT_CHART_TYPE;
    private final String DIALOG_TAG_SELECT_SOUND_ON_OR_OFF;
    private final String DIALOG_TAG_SELECT_CHART_RECOMMEND_ON_OR_OFF;

    /**
     * Task tags. Each is passed to a WebAsyncTask constructor and compared in onTaskStart,
     * onTaskExecute and onTaskFinished, so a new request needs a new tag and a branch in all
     * three.
     */
    public final String TASK_TAG_QUERY_APP_USER;
    public final String TASK_TAG_QUERY_APP_USER_CONFIG_LIST;
    public final String TASK_TAG_REVISE_APP_USER_CONFIG;

    /**
     * 功能：活动生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, or every findViewById call there would return
        // null.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_app_user_data);
        //接收并恢复数据
        this.recoverData(savedInstanceState);
        //初始化视图
        this.initView();
        //设置监听事件
        this.setListener();
        //加载内容
        this.loadContent();
    }

    /**
     * Back closes only one sub-screen per press, checked in a fixed order: about, share, password,
     * config, store number. When none is attached, back closes the activity. The tags looked up
     * here must equal the tags passed to addFragment in onClick.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            flag = true;
            if(this.findFragmentByTag("FragmentAboutUs") != null){
                this.removeFragment(
                        this.findFragmentByTag("FragmentAboutUs"),
                        new int[]{
                                R.anim.no_anim,
                                R.anim.view_disappear_to_right
                        }
                );
            }else if(this.findFragmentByTag("FragmentAppUserShare") != null){
                this.removeFragment(
                        this.findFragmentByTag("FragmentAppUserShare"),
                        new int[]{
                                R.anim.no_anim,
                                R.anim.view_disappear_to_right
                        }
                );
            }else if(this.findFragmentByTag("FragmentUserRetrievePassword") != null){
                this.removeFragment(
                        this.findFragmentByTag("FragmentUserRetrievePassword"),
                        new int[]{
                                R.anim.no_anim,
                                R.anim.view_disappear_to_right
                        }
                );
            }else if(this.findFragmentByTag("FragmentAppUserConfig") != null){
                this.removeFragment(
                        this.findFragmentByTag("FragmentAppUserConfig"),
                        new int[]{
                                R.anim.no_anim,
                                R.anim.view_disappear_to_right
                        }
                );
            }else if(this.findFragmentByTag("FragmentAppUserReviseStoreNum") != null){
                this.removeFragment(
                        this.findFragmentByTag("FragmentAppUserReviseStoreNum"),
                        new int[]{
                                R.anim.no_anim,
                                R.anim.view_disappear_to_right
                        }
                );
            }else {
                // Reached only when none of the five tagged fragments is found, so back leaves the
                // user centre itself.
                this.closeCurrentActivity(null);
            }
        }
        // True for the back key so the default handling is skipped. False for every other key so
        // the system handles it.
        return flag;
    }

    @Override
    public void initView() {
        // appTitleV is declared in BaseActivity and only assigned here. onLeftBtnClick identifies
        // it by the app_title_v id.
        this.appTitleV = (JzAppTitleV) this.findViewById(R.id.app_title_v);
        this.loadingSV = (JzLoadingSV) this.findViewById(R.id.activity_app_user_data_loading_sv);
        this.loadingSV.setLoadingSVHeader();
        this.headImgIV = (ImageView) this.findViewById(R.id.activity_app_user_data_head_img_iv);
        this.pointCountTV = (TextView) this.findViewById(R.id.activity_app_user_data_point_count_tv);
        this.mobilePhoneTV = (TextView) this.findViewById(R.id.activity_app_user_data_mobile_phone_tv);
        this.userInfoLL = (LinearLayout) this.findViewById(R.id.activity_app_user_data_user_info_ll);
        this.bindingStoreNumL = (JzLIL) this.findViewById(R.id.activity_app_user_data_binding_store_num_l);
        this.soundL = (JzLIL) this.findViewById(R.id.activity_app_user_data_sound_l);
        this.fontSizeL = (JzLIL) this.findViewById(R.id.activity_app_user_data_font_size_l);
        this.chartTypeL = (JzLIL) this.findViewById(R.id.activity_app_user_data_chart_type_l);
        this.appConfigL = (JzLIL) this.findViewById(R.id.activity_app_user_data_app_config_l);
        this.chartRecommendL = (JzLIL) this.findViewById(R.id.activity_app_user_data_chart_recommend_l);
        this.revisePasswordL = (JzLIL) this.findViewById(R.id.activity_app_user_data_revise_password_l);
        this.shareL = (JzLIL) this.findViewById(R.id.activity_app_user_data_share_l);
        this.chartShareL = (JzLIL) this.findViewById(R.id.activity_app_user_data_share_chart_l);
        this.aboutL = (JzLIL) this.findViewById(R.id.activity_app_user_data_about_us_l);
        this.logoutBtn = (Button) this.findViewById(R.id.activity_app_user_data_logout_btn);
    }

    @Override
    public void setListener() {
        // All rows and the logout button share this activity as click listener, so onClick tells
        // them apart by view id. A new row needs a registration here and a case in that switch.
        this.appTitleV.setOnTitleVClickListener(this);
        this.loadingSV.setOnRefreshListener(this);
        this.bindingStoreNumL.setOnClickListener(this);
        this.soundL.setOnClickListener(this);
        this.fontSizeL.setOnClickListener(this);
        this.chartTypeL.setOnClickListener(this);
        this.userInfoLL.setOnClickListener(this);
        this.appConfigL.setOnClickListener(this);
        this.chartRecommendL.setOnClickListener(this);
        this.revisePasswordL.setOnClickListener(this);
        this.shareL.setOnClickListener(this);
        this.chartShareL.setOnClickListener(this);
        this.aboutL.setOnClickListener(this);
        this.logoutBtn.setOnClickListener(this);
    }

    @Override
    public void loadContent() {
        // Titles are set from code rather than the layout. The setting rows also hide their head
        // image, so only title and description show.
        this.appTitleV.setTitleText("个人中心");
        this.bindingStoreNumL.setTitle("定制站点");
        this.soundL.setTitle("中奖音效");
        this.fontSizeL.setTitle("走势图字号");
        this.chartTypeL.setTitle("默认走势图类型");
        this.appConfigL.setTitle("颜色设置");
        this.chartRecommendL.setTitle("关注号设置");
        this.revisePasswordL.setTitle("修改密码");
        this.shareL.setTitle("分享安装码");
        this.chartShareL.setTitle("分享走势图");
        this.aboutL.setTitle("关于我们");

        this.bindingStoreNumL.hideHeadImg();
        this.soundL.hideHeadImg();
        this.fontSizeL.hideHeadImg();
        this.chartTypeL.hideHeadImg();
        this.appConfigL.hideHeadImg();
        this.chartRecommendL.hideHeadImg();
        this.revisePasswordL.hideHeadImg();
        this.shareL.hideHeadImg();
        this.chartShareL.hideHeadImg();
        this.aboutL.hideHeadImg();

        //设置当前音效开关
        String soundOnOrOff = ToolsContext.obtainStringValueByKey(this.application(),
                "FILE_NAME_APP_CONFIG", "KEY_SOUND_ON_OR_OFF");
        // Anything other than exactly "OFF", including no stored value, shows the "on" label, so
        // sound counts as on by default.
        if("OFF".equals(soundOnOrOff)){
            this.soundL.setDesc("关闭");
        }else {
            this.soundL.setDesc("开启");
        }
        //设置当前走势图推荐开关
        String chartRecommendOnOrOff = ToolsContext.obtainStringValueByKey(this.application(),
                "FILE_NAME_APP_CONFIG", "KEY_CHART_RECOMMEND_ON_OR_OFF");
        // As with sound, only a stored "OFF" shows the "hidden" label. A missing value shows the
        // "shown" label.
        if("OFF".equals(chartRecommendOnOrOff)){
            this.chartRecommendL.setDesc("隐藏");
        }else {
            this.chartRecommendL.setDesc("显示");
        }
        //设置当前走势图类型
        String chartType = ToolsContext.obtainStringValueByKey(this.application(),
                "FILE_NAME_APP_CONFIG", "KEY_CHART_TYPE");
        // Turns the stored code into a label: 3D, 2C and KL8 each map to their chart name.
        // Anything else falls to the electronic-chart label, including the SHARE_PLAY_WAY code
        // that onItemSelected writes and an unset value.
        if("3D".equals(chartType)){
            this.chartTypeL.setDesc("福彩3D走势图");
        }else if("2C".equals(chartType)){
            this.chartTypeL.setDesc("双色球走势图");
        }else if("KL8".equals(chartType)){
            this.chartTypeL.setDesc("快乐8号码图");
        }else {
            this.chartTypeL.setDesc("电子走势图");
        }

        // The header is filled from the in-memory application user. The config list request then
        // loads the font size asynchronously, and the store number comes from the login user. The
        // full user record is fetched from the server only on pull-to-refresh.
        this.loadAppUserData();
        this.queryAppUserConfigList();
        this.updateAppUserData();
    }

    /**
     * Nothing is restored from the bundle. Every displayed value is read again in loadContent.
     */
    @Override
    public void recoverData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Fragment rows each add a new fragment to activity_app_user_data_fl with a
        // slide-in-from-right animation, and the tag given becomes the key onKeyDown uses to
        // remove it. Setting rows open a select dialog whose tag routes the pick in
        // onItemSelected.
        switch (v.getId()){
            case R.id.activity_app_user_data_binding_store_num_l:
                // A fresh instance is added on every click of the row.
                FragmentAppUserReviseStoreNum appUserReviseStoreNumFragment = new FragmentAppUserReviseStoreNum();
                this.addFragment(
                        appUserReviseStoreNumFragment,
                        "FragmentAppUserReviseStoreNum",
                        R.id.activity_app_user_data_fl,
                        new int[]{
                                R.anim.view_appear_from_right,
                                R.anim.no_anim
                        }
                );
                break;
            case R.id.activity_app_user_data_share_l:
                FragmentAppUserShare appUserShareFragment = new FragmentAppUserShare();
                this.addFragment(
                        appUserShareFragment,
                        "FragmentAppUserShare",
                        R.id.activity_app_user_data_fl,
                        new int[]{
                                R.anim.view_appear_from_right,
                                R.anim.no_anim
                        }
                );
                break;
            case R.id.activity_app_user_data_sound_l:
                // The option texts are the exact strings onItemSelected compares against, so a
                // label changed here must change there too.
                this.showSelectDialog(
                        "请选择音效开关",
                        DIALOG_TAG_SELECT_SOUND_ON_OR_OFF,
                        new String[]{
                                "开启",
                                "关闭"
                        },
                        this,
                        true
                );
                break;
            case R.id.activity_app_user_data_font_size_l:
                // obtainStrArr(10, 30) supplies the size options. Whichever string is picked is
                // shown as-is and sent to the server unchanged.
                this.showSelectDialog(
                        "请选择走势图字体大小",
                        DIALOG_TAG_SELECT_FONT_SIZE,
                        ToolsClassFormat.obtainStrArr(10, 30),
                        this,
                        true
                );
                break;
            case R.id.activity_app_user_data_chart_type_l:
                // These four labels must match the comparisons in onItemSelected and the labels
                // loadContent shows. "电子走势图" has no branch of its own and lands in the else branch
                // that stores SHARE_PLAY_WAY.
                this.showSelectDialog(
                        "请选择默认走势图类型",
                        DIALOG_TAG_SELECT_CHART_TYPE,
                        new String[]{
                                "福彩3D走势图",
                                "双色球走势图",
                                "电子走势图",
                                "快乐8号码图"
                        },
                        this,
                        true
                );
                break;
            case R.id.activity_app_user_data_app_config_l:
                FragmentAppUserConfig appUserConfigFragment = new FragmentAppUserConfig();
                this.addFragment(
                        appUserConfigFragment,
                        "FragmentAppUserConfig",
                        R.id.activity_app_user_data_fl,
                        new int[]{
                                R.anim.view_appear_from_right,
                                R.anim.no_anim
                        }
                );
                break;
            case R.id.activity_app_user_data_chart_recommend_l:
                // The first option is "shown" and the second "hidden", matching the two branches
                // that set the broadcast action in onItemSelected.
                this.showSelectDialog(
                        "是否显示走势图推荐",
                        DIALOG_TAG_SELECT_CHART_RECOMMEND_ON_OR_OFF,
                        new String[]{
                                "显示",
                                "隐藏"
                        },
                        this,
                        true
                );
                break;
            case R.id.activity_app_user_data_revise_password_l:
                FragmentAppUserRevisePassword appUserRevisePasswordFragment = new FragmentAppUserRevisePassword();
                // The tag differs from the fragment's class name. onKeyDown looks up this same
                // string, so the two must change together.
                this.addFragment(
                        appUserRevisePasswordFragment,
                        "FragmentUserRetrievePassword",
                        R.id.activity_app_user_data_fl,
                        new int[]{
                                R.anim.view_appear_from_right,
                                R.anim.no_anim
                        }
                );
                break;
            case R.id.activity_app_user_data_share_chart_l:
                // No dialog here; shareChart picks the chart to share and opens the share dialog
                // directly.
                this.shareChart();
                break;
            case R.id.activity_app_user_data_about_us_l:
                FragmentAboutUs aboutUsFragment = new FragmentAboutUs();
                this.addFragment(
                        aboutUsFragment,
                        "FragmentAboutUs",
                        R.id.activity_app_user_data_fl,
                        new int[]{
                                R.anim.view_appear_from_right,
                                R.anim.no_anim
                        }
                );
                break;
            case R.id.activity_app_user_data_logout_btn:
                // Logout runs only after confirmation, when onDialogEnsure sees
                // DIALOG_TAG_APP_USER_LOGOUT.
                this.showEnsureDialog(
                        "您确认要退出账户吗？",
                        "确认",
                        DIALOG_TAG_APP_USER_LOGOUT,
                        this,
                        null,
                        true
                );
                break;
        }
    }

    @Override
    public void onDialogEnsure(JzDialogEnsure dialog) {
        // The only ensure dialog this screen opens is the logout one. Confirming it goes to
        // backToAppUserLogin.
        if (DIALOG_TAG_APP_USER_LOGOUT.equals(dialog.getTag())){
            this.backToAppUserLogin();
        }
    }

    @Override
    public void onItemSelected(JzDialogSelect dialog, String item) {
        // Font size is the only choice sent to the server. The other three are stored locally. In
        // every branch the row text is updated before or without any server answer.
        if (DIALOG_TAG_SELECT_FONT_SIZE.equals(dialog.getTag())){
            // The row shows the new size before the request is even sent, and
            // reviseAppUserConfigComplete never changes it back.
            if(this.fontSizeL != null){
                this.fontSizeL.setDesc(item);
            }
            // CHART_FONT_SIZE is the configType, and the chosen size travels in the colorHex
            // parameter. For example, picking "16" posts configType=CHART_FONT_SIZE and
            // colorHex=16.
            this.reviseAppUserConfig("CHART_FONT_SIZE", item);
        }else if(DIALOG_TAG_SELECT_SOUND_ON_OR_OFF.equals(dialog.getTag())){
            // Only the two known labels write a value. Any other item leaves the stored flag
            // unchanged, while the row text below still changes.
            if("关闭".equals(item)){
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_SOUND_ON_OR_OFF",
                        "OFF"
                );
            }else if("开启".equals(item)){
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_SOUND_ON_OR_OFF",
                        "ON"
                );
            }
            this.soundL.setDesc(item);
        }else if(DIALOG_TAG_SELECT_CHART_RECOMMEND_ON_OR_OFF.equals(dialog.getTag())){
            // Starts as show/ON, so an item matching neither label broadcasts the show action.
            String action = "FC_APP_CHART_RECOMMEND_SHOW";
            String chartRecommendOn = "ON";
            if("隐藏".equals(item)){
                action = "FC_APP_CHART_RECOMMEND_HIDE";
                chartRecommendOn = "OFF";
            }else if("显示".equals(item)){
                action = "FC_APP_CHART_RECOMMEND_SHOW";
                chartRecommendOn = "ON";
            }
            // The preference is saved before the broadcast goes out, so a receiver that reads
            // KEY_CHART_RECOMMEND_ON_OR_OFF already sees the new value.
            ToolsContext.saveKeyAndValue(
                    this.application(),
                    "FILE_NAME_APP_CONFIG",
                    "KEY_CHART_RECOMMEND_ON_OR_OFF",
                    chartRecommendOn
            );
            this.chartRecommendL.setDesc(item);
            // The action names the choice, and the extra repeats it as ON or OFF. Picking "hidden"
            // sends FC_APP_CHART_RECOMMEND_HIDE with chartRecommendOnOrOff=OFF.
            Intent intent = new Intent(action);
            intent.putExtra("chartRecommendOnOrOff", chartRecommendOn);
            this.sendBroadcast(intent);
        }else if(DIALOG_TAG_SELECT_CHART_TYPE.equals(dialog.getTag())){
            // Reverse of the mapping in loadContent: each named label saves its code, and anything
            // else saves SHARE_PLAY_WAY. Choosing the Happy 8 label saves KL8, which loadContent
            // later turns back into the same label.
            if("福彩3D走势图".equals(item)){
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_CHART_TYPE",
                        "3D"
                );
            }else if("双色球走势图".equals(item)){
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_CHART_TYPE",
                        "2C"
                );
            }else if("快乐8号码图".equals(item)){
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_CHART_TYPE",
                        "KL8"
                );
            }else {
                ToolsContext.saveKeyAndValue(
                        this.application(),
                        "FILE_NAME_APP_CONFIG",
                        "KEY_CHART_TYPE",
                        "SHARE_PLAY_WAY"
                );
            }
            this.chartTypeL.setDesc(item);
        }
    }

    @Override
    public void onLeftBtnClick(JzAppTitleV v) {
        // Only the title view with id app_title_v closes the activity. Any other id does nothing.
        switch (v.getId()){
            case R.id.app_title_v:
                this.closeCurrentActivity(null);
                break;
        }
    }

    /**
     * The right title button has no action on this screen.
     */
    @Override
    public void onRightBtnClick(JzAppTitleV v) {

    }

    @Override
    public void onRefresh(JzLoadingSV v) {
        // Pull-to-refresh reloads the full user record from the server. The config list is not
        // requested again here.
        switch (v.getId()){
            case R.id.activity_app_user_data_loading_sv:
                this.queryAppUser();
                break;
        }
    }

    /**
     * 功能：分享走势图
     */
    private void shareChart() {
        // The chart comes from application().chartType, not from the KEY_CHART_TYPE preference
        // this screen writes. 3D, 2C and KL8 share fixed chart pages with fixed names; any other
        // value shares the user's own play-way chart.
        try {
            Map<String, String> paramMap = new HashMap<String, String>();
            // The map is filled before the branch, so the login user and its bus user are read for
            // every chart type. Any exception on the way ends the method with no dialog shown.
            paramMap.put("sharePlayWayChartId", this.obtainLoginAppUser().getBusUser().getSharePlayWayChartId());
            if (this.application() != null) {
                if ("3D".equals(this.application().chartType)) {
                    String chartUrl =
                            "http://203.0.113.10/app/queryAppUser3dChartMV";
                    this.showShareDialog(
                            "福彩3D走势图",
                            "全国福彩3D走势图",
                            chartUrl,
                            null,
                            null
                    );
                } else if ("2C".equals(this.application().chartType)) {
                    String chartUrl =
                            "http://203.0.113.10/app/queryAppUser2cChartMV";
                    this.showShareDialog(
                            "福彩双色球走势图",
                            "全国福彩双色球走势图",
                            chartUrl,
                            null,
                            null
                    );
                } else if ("KL8".equals(this.application().chartType)) {
                    String chartUrl =
                            "http://203.0.113.10/app/queryAppUserKl8ChartMV";
                    this.showShareDialog(
                            "福彩快乐8号码图",
                            "全国福彩快乐8号码图",
                            chartUrl,
                            null,
                            null
                    );
                } else {
                    // urlAddParamMap appends sharePlayWayChartId to the chart address. It is the
                    // only branch that uses paramMap.
                    String chartUrl =
                            ToolsClassFormat.urlAddParamMap(
                                    "http://203.0.113.10/app/queryAppUserSharePlayWayChartMV.do",
                                    paramMap
                            );
                    // The dialog title comes from the user's share chart record.
                    String name = this.obtainLoginAppUser().getBusUser().getSharePlayWayChart().getName();
                    String intro = this.obtainLoginAppUser().getBusUser().getSharePlayWayChart().getName();
                    this.showShareDialog(
                            name,
                            intro,
                            chartUrl,
                            null,
                            null
                    );
                }
            }else {
                // Shown only when application() is null. No dialog opens in that case.
                this.showToast("应用未成功加载,请重试!");
            }
        }catch (Exception ex){
        }catch (Error err){
        }
    }

    /**
     * 功能：更新APP用户数据
     */
    public void updateAppUserData(){
        try {
            // Any failure along the getter chain leaves the row's description as it was.
            this.bindingStoreNumL.setDesc(this.obtainLoginAppUser().getBusUser().getStoreNum());
        }catch (Exception ex){
        }
    }

    /**
     * 功能：加载APP用户数据
     */
    public void loadAppUserData(){
        try {
            // Reads application().user, which queryAppUserComplete replaces. Calling this after a
            // refresh therefore shows the fresh record.
            ModelAppUser user = this.application().user;
            // Falls back to the bundled default avatar when the head image address fails
            // isValidStr.
            if(ToolsDataValidate.isValidStr(user.getHeadImg())){
                ImageLoader.getInstance().displayImage(user.getHeadImg(), this.headImgIV);
            }else {
                this.headImgIV.setImageResource(R.drawable.icon_user_head);
            }
            this.mobilePhoneTV.setText(user.getMobilePhone());
            // A null point count is shown as 0; otherwise the number is printed after the label.
            this.pointCountTV.setText(
                    "当前积分："
                            + (user.getPointCount() != null ? String.valueOf(user.getPointCount()) : "0")
            );
        }catch (Exception ex){
        }
    }

    /**
     * 功能：请求APP用户数据
     */
    private void queryAppUser(){
        Map<String,String> params = new HashMap<String, String>();
        // The login user id is the only parameter. Calling execute(0) starts the task, and its
        // result comes back through onTaskFinished under TASK_TAG_QUERY_APP_USER.
        params.put("userId", this.obtainLoginAppUserId());
        WebAsyncTask queryAppUserTask =
                new WebAsyncTask(
                        "http://203.0.113.10/app/queryAppUser.do",
                        TASK_TAG_QUERY_APP_USER,
                        params,
                        null
                );
        queryAppUserTask.setOnTaskListener(this);
        queryAppUserTask.execute(0);
    }

    /**
     * 功能：请求APP用户数据执行完毕
     */
    private void queryAppUserComplete(Object result){
        try {
            // Runs first, so the refresh header is closed whatever the outcome, even if the cast
            // below throws.
            this.loadingSV.headerRefreshComplete();
            ModelWebResp resp = (ModelWebResp) result;
            // SUCC carrying a ModelAppUser replaces the in-memory user, saves it locally, rebinds
            // the device and redraws the header. ERROR sends the user back to login. Any other
            // state changes nothing.
            if("SUCC".equals(resp.getResultState())){
                if(resp.getResultObj() instanceof ModelAppUser){
                    //覆盖现有用户数据并且保存最新APP用户数据
                    ModelAppUser user = (ModelAppUser) resp.getResultObj();
                    this.application().user = user;
                    ToolsLocalAppUser.saveLocalUserData(this.application(), user);
                    // Called after the new user has been set and saved, so the binding runs
                    // against the fresh record.
                    this.application().bindingAppUserMobileDevice(null, null, null);
                    this.loadAppUserData();
                }
            }else if("ERROR".equals(resp.getResultState())){
                this.backToAppUserLogin();
            }
        }catch (Exception ex){
        }
    }

    /**
     * 功能：请求APP用户定制数据列表
     */
    private void queryAppUserConfigList(){
        Map<String,String> params = new HashMap<String, String>();
        // The response arrives later under TASK_TAG_QUERY_APP_USER_CONFIG_LIST and only updates
        // the font-size row.
        params.put("userId", this.obtainLoginAppUserId());
        WebAsyncTask queryAppUserConfigListTask =
                new WebAsyncTask(
                        "http://203.0.113.10/app/queryAppUserConfigList.do",
                        TASK_TAG_QUERY_APP_USER_CONFIG_LIST,
                        params,
                        null
                );
        queryAppUserConfigListTask.setOnTaskListener(this);
        queryAppUserConfigListTask.execute(0);
    }

    /**
     * 功能：请求APP用户定制数据列表执行完毕
     */
    private void queryAppUserConfigListComplete(Object result){
        try {
            ModelWebResp resp = (ModelWebResp) result;
            // The server message is shown on every response, success included.
            this.showToast(resp.getResultMsg());
            if("SUCC".equals(resp.getResultState())){
                // A list result has its CHART_FONT_SIZE entry looked up, and the row is left blank
                // when the entry is missing or invalid. A success without a list, and any other
                // state, show 12.
                if(resp.getResultObj() instanceof List){
                    List<ModelAppUserConfig> configList =
                            (List<ModelAppUserConfig>) resp.getResultObj();
                    String fontSize = ModelAppUserConfig.obtainColorHex(configList, "CHART_FONT_SIZE");
                    this.fontSizeL.setDesc(
                            ToolsDataValidate.isValidStr(fontSize) ? fontSize : ""
                    );
                }else {
                    this.fontSizeL.setDesc("12");
                }
            }else{
                this.fontSizeL.setDesc("12");
            }
        }catch (Exception ex){
        }
    }

    /**
     * 功能：修改APP用户定制数据
     */
    private void reviseAppUserConfig(String configType, String colorHex){
        Map<String,String> params = new HashMap<String, String>();
        // Sends the user id, the config type and its value. onTaskStart shows a loading dialog for
        // this tag, and reviseAppUserConfigComplete closes it.
        params.put("userId", this.obtainLoginAppUserId());
        params.put("configType", configType);
        params.put("colorHex", colorHex);
        WebAsyncTask reviseAppUserConfigTask =
                new WebAsyncTask(
                        "http://203.0.113.10/app/reviseAppUserConfig.do",
                        TASK_TAG_REVISE_APP_USER_CONFIG,
                        params,
                        null
                );
        reviseAppUserConfigTask.setOnTaskListener(this);
        reviseAppUserConfigTask.execute(0);
    }

    /**
     * 功能：修改APP用户定制数据执行完毕
     */
    private void reviseAppUserConfigComplete(Object result){
        try {
            // Closed first, so the loading dialog disappears on every result.
            this.closeLoadingDialog();
            ModelWebResp resp = (ModelWebResp) result;
            if("SUCC".equals(resp.getResultState())){
                // Only on success is FC_APP_UPDATE_CHART_MV broadcast for receivers registered to
                // that action. A failure sends nothing and keeps the new text in the row.
                Intent intent = new Intent("FC_APP_UPDATE_CHART_MV");
                this.sendBroadcast(intent);
            }
        }catch (Exception ex){
        }
    }

    @Override
    public void onTaskStart(WebAsyncTask task) {
        // Only the config update shows a blocking loading dialog. The user query already shows the
        // refresh header, and the config list request shows nothing.
        if(TASK_TAG_QUERY_APP_USER.equals(task.getTag())){

        }else if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){

        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            this.showLoadingDialog("正在处理…");
        }
    }

    @Override
    public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
        // All three tags post the same way through sendPostWebReq and differ only in the parser
        // applied to the reply. An unmatched tag returns null.
        Object object = null;
        if(TASK_TAG_QUERY_APP_USER.equals(task.getTag())){
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            object = WebHttpAnalyse.analyseQueryAppUserRespData(webData);
        }else if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            object = WebHttpAnalyse.analyseQueryAppUserConfigListRespData(webData);
        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            object = WebHttpAnalyse.analyseBaseRespData(webData);
        }
        return object;
    }

    @Override
    public void onTaskFinished(WebAsyncTask task, Object result) {
        // Routes by the same tag used in onTaskExecute. A tag that matches no branch has its
        // result dropped.
        if(TASK_TAG_QUERY_APP_USER.equals(task.getTag())){
            this.queryAppUserComplete(result);
        }else if(TASK_TAG_QUERY_APP_USER_CONFIG_LIST.equals(task.getTag())){
            this.queryAppUserConfigListComplete(result);
        }else if(TASK_TAG_REVISE_APP_USER_CONFIG.equals(task.getTag())){
            this.reviseAppUserConfigComplete(result);
        }
    }
}
