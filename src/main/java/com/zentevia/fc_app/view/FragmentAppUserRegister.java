/*
 * Registration screen: it collects a phone number, password, SMS code, station number and an
 * optional recommender, and sends two kinds of request through WebAsyncTask. One is for the SMS
 * code and one registers the user. This fragment is the listener for both tasks, and each callback
 * picks its branch by comparing the task tag, so the tag strings tie a request to its dialog text,
 * its POST and its completion handler. onCreateView must run first because every other method uses
 * the view fields it fills. On a "SUCC" registration the phone and plain password go to
 * ActivityAppUserLogin.loginAppUser and the fragment closes itself.
 */
package com.zentevia.fc_app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseFragment;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;
import com.zentevia.fc_app.widget.JzAppTitleV;
import com.zentevia.fc_app.widget.JzAutoCountBtn;
import com.zentevia.fc_app.widget.JzClearET;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>desc：用户注册</p>
 */
public class FragmentAppUserRegister extends BaseFragment implements View.OnClickListener, JzAppTitleV.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener, JzClearET.OnEditorActionListener {
    /** Tag */
    public static final String TAG = "FragmentUserRegister";

    /**
     * All views stay null until initView runs from onCreateView, so click, editor and task
     * callbacks assume the view already exists.
     */
    private JzClearET mobilePhoneET = null;
    private JzClearET passwordET = null;
    private JzClearET verifyCodeET = null;
    private JzClearET storeNumET = null;
    private JzClearET recommenderET = null;
    private JzAutoCountBtn sendSmsBtn = null;
    private Button storeNumSignBtn = null;
    private Button ensureBtn = null;

    /** 任务对应的Tag */
    public final String TASK_TAG_SEND_SMS = "TASK_TAG_SEND_SMS";
    /**
     * Compared with equals in onTaskStart, onTaskExecute and onTaskFinished; a task whose tag
     * matches neither constant gets no dialog, a null result and no completion handler.
     */
    public final String TASK_TAG_REGISTER_APP_USER = "TASK_TAG_REGISTER_APP_USER";

    public FragmentAppUserRegister() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentVG, used as the inflate root below, and title, used in loadContent, are not
        // declared in this class and come from BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        // 加载布局
        View view = inflater.inflate(R.layout.fragment_app_user_register, parentVG);
        // 恢复数据
        recoverData(savedInstanceState);
        // Order matters: setListener and loadContent dereference the fields that initView assigns,
        // and calling them earlier would throw a NullPointerException.
        initView(view);
        setListener();
        loadContent();
        return view;
    }

    /**
     * Nothing is written to outState, and recoverData is empty, so this class keeps no entered
     * text of its own across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复数据
     *
     * @param savedInstanceState
     */
    @Override
    public void recoverData(Bundle savedInstanceState) {

    }

    /**
     * 初始化控件
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        appTitleV = (JzAppTitleV) view.findViewById(R.id.app_title_v);
        mobilePhoneET = (JzClearET) view.findViewById(R.id.fragment_app_user_register_mobile_phone_et);
        passwordET = (JzClearET) view.findViewById(R.id.fragment_app_user_register_password_et);
        verifyCodeET = (JzClearET) view.findViewById(R.id.fragment_app_user_register_verify_code_et);
        storeNumET = (JzClearET) view.findViewById(R.id.fragment_app_user_register_store_num_et);
        recommenderET = (JzClearET) view.findViewById(R.id.fragment_app_user_register_recommender_et);
        sendSmsBtn = (JzAutoCountBtn) view.findViewById(R.id.fragment_app_user_register_send_sms_btn);
        ensureBtn = (Button) view.findViewById(R.id.fragment_app_user_register_ensure_btn);
        storeNumSignBtn = (Button) view.findViewById(R.id.fragment_app_user_register_store_num_sign_btn);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        // The fragment itself handles the title bar, all buttons and the recommender field's
        // editor action, and tells them apart by view id.
        appTitleV.setOnTitleVClickListener(this);
        // Only the recommender field, the last input, gets an editor listener, so the keyboard
        // action on that field submits the form.
        recommenderET.setOnEditorActionListener(this);
        sendSmsBtn.setOnClickListener(this);
        ensureBtn.setOnClickListener(this);
        storeNumSignBtn.setOnClickListener(this);
    }

    /**
     * 装载内容
     */
    @Override
    public void loadContent() {
        // appTitleV
        appTitleV.setTitleText(this.title);
        appTitleV.hideRightBtn();
        // JzClearET
        mobilePhoneET.hideBottomLine();
        passwordET.hideBottomLine();
        verifyCodeET.hideBottomLine();
        storeNumET.hideBottomLine();
        recommenderET.hideBottomLine();
        // JzClearET
        mobilePhoneET.setTitleImgRes(R.drawable.icon_et_mobile_phone);
        passwordET.setTitleImgRes(R.drawable.icon_et_password);
        verifyCodeET.setTitleImgRes(R.drawable.icon_et_verify_code);
        storeNumET.setTitleImgRes(R.drawable.icon_et_store_num);
        recommenderET.setTitleImgRes(R.drawable.icon_et_recommender);
        // JzClearET
        mobilePhoneET.setContentHint("请输入手机号");
        passwordET.setContentHint("请设置密码");
        verifyCodeET.setContentHint("请输入验证码");
        storeNumET.setContentHint("请输入站点编号(8位数字)");
        recommenderET.setContentHint("非活动期间可填可不填(选填)");
        // JzClearET
        mobilePhoneET.setContentInputType(InputType.TYPE_CLASS_PHONE);
        verifyCodeET.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        storeNumET.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        // Gives the last field a Done key; onEditorAction treats IME_ACTION_DONE as a submit.
        recommenderET.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // JzAutoCountBtn
        sendSmsBtn.loadCount();
        // show key broad
        showKeyBroad(getActivity(), mobilePhoneET.obtainContentET());
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeyBoard() {
        // Each field's inner EditText is closed in turn, because any of them may hold focus when a
        // request starts.
        closeKeyBroad(mobilePhoneET.obtainContentET());
        closeKeyBroad(passwordET.obtainContentET());
        closeKeyBroad(verifyCodeET.obtainContentET());
        closeKeyBroad(storeNumET.obtainContentET());
        closeKeyBroad(recommenderET.obtainContentET());
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Unknown ids fall to default and do nothing; the send-SMS, station-sign and ensure
        // buttons each map to one action.
        switch (v.getId()) {
            case R.id.fragment_app_user_register_send_sms_btn :
                sendSms();
                break;
            case R.id.fragment_app_user_register_store_num_sign_btn :
                showStoreNumSign();
                break;
            case R.id.fragment_app_user_register_ensure_btn :
                registerAppUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick(JzAppTitleV v) {
        switch (v.getId()) {
            case R.id.app_title_v :
                closeCurrentFragmentUseDefaultAnim();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightBtnClick(JzAppTitleV v) {

    }

    @Override
    public boolean onEditorAction(View v, TextView tv, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.fragment_app_user_register_recommender_et :
                // event is null for plain IME actions, hence the null check; a hardware Enter key
                // also submits.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    registerAppUser();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so default editor handling still runs after
        // a submit.
        return false;
    }

    /** 显示店铺编号签名 */
    private void showStoreNumSign() {
        // Request code 0 must match the check in onActivityResult for the picked station number to
        // come back into storeNumET.
        this.enterWebForResult("http://203.0.113.10/app/queryRecommendBusUserMV.do", 0);
    }

    /**
     * 处理来自其他Activity的信息
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with result code 100 is handled; any other result, including a
        // cancel, leaves the station field unchanged.
        if(requestCode == 0 && resultCode == 100) {
            // The null check covers a result that arrives before initView has assigned the field.
            if(null != this.storeNumET) {
                this.storeNumET.setContent(data.getStringExtra("storeNum"));
            }
        }
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        String mobilePhone = this.mobilePhoneET.obtainContent();
        // A number that fails isStrMobile stops here with a toast, so no request or countdown
        // starts.
        if(!ToolsDataValidate.isStrMobile(mobilePhone)) {
            showToast("请填写手机号");
            return;
        }

        this.hideKeyBoard();

        // 发起任务
        // mobilePhone、type
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // The type value marks the purpose of the SMS; the retrieve-password screen sends a
        // different type to the same endpoint.
        params.put("type", "APP_USER_REGISTER");
        // The fourth argument is null; onTaskExecute in this class never reads its fileList
        // parameter.
        WebAsyncTask sendSmsTask = new WebAsyncTask("http://203.0.113.10/app/sendSmsToMobilePhone.do", TASK_TAG_SEND_SMS, params, null);
        sendSmsTask.setOnTaskListener(this);
        // This fragment's onTaskStart shows the loading dialog, onTaskExecute does the POST and
        // onTaskFinished routes the result here by tag.
        sendSmsTask.execute(0);
    }

    /**
     * closeLoadingDialog comes first so the dialog closes even if the result is null or of another
     * type; the cast or getResultMsg then throws and the empty catch swallows it.
     */
    private void sendSmsComplete(Object result) {
        try {
            // 关闭加载窗口
            closeLoadingDialog();
            // model
            ModelWebResp resp = (ModelWebResp) result;
            // 显示提示信息
            showToast(resp.getResultMsg());
            // 发送成功，执行计数
            if("SUCC".equals(resp.getResultState())) sendSmsBtn.startCount();
        } catch (Exception e) {

        }
    }

    /**
     * Checks run in field order and the first failure shows its toast and returns; with an empty
     * password and an empty code, only "请填写密码" appears. The recommender field is never checked.
     */
    private void registerAppUser() {
        // mobilePhone、password、verifyCode、storeNum
        String mobilePhone = this.mobilePhoneET.obtainContent();
        String password = this.passwordET.obtainContent();
        String verifyCode = this.verifyCodeET.obtainContent();
        String storeNum = this.storeNumET.obtainContent();
        // 开始校验数据
        if(!ToolsDataValidate.isStrMobile(mobilePhone)) {
            showToast("请填写手机号");
            return;
        }
        if(!ToolsDataValidate.isValidStr(password)) {
            showToast("请填写密码");
            return;
        }
        if(!ToolsDataValidate.isValidStr(verifyCode)) {
            showToast("请填写验证码");
            return;
        }
        if(!ToolsDataValidate.isValidStr(storeNum)) {
            showToast("请填写站点编号");
            return;
        }

        // 隐藏key broad
        hideKeyBoard();

        // 发起任务
        // mobilePhone、password、verifyCode、storeNum
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // The password goes out as ToolsMD5.Md5_32 of the typed text, never as the raw string.
        params.put("password", ToolsMD5.Md5_32(password));
        params.put("verifyCode", verifyCode);
        params.put("storeNum", storeNum);
        // Sent even when blank, since the hint marks it as optional outside campaign periods.
        params.put("recommender", this.recommenderET.obtainContent());
        WebAsyncTask appUserRegisterTask = new WebAsyncTask("http://203.0.113.10/app/registerAppUserByMobilePhone.do", TASK_TAG_REGISTER_APP_USER, params, null);
        appUserRegisterTask.setOnTaskListener(this);
        appUserRegisterTask.execute(0);
    }

    /**
     * On "SUCC", phone and password are read again from the fields at completion time, so edits
     * made while the request ran are what the login uses.
     */
    private void registerAppUserComplete(Object result) {
        try {
            // 关闭加载窗口
            closeLoadingDialog();
            // model
            ModelWebResp resp = (ModelWebResp) result;
            // 显示提示信息
            showToast(resp.getResultMsg());
            // 注册成功，执行相应操作
            if("SUCC".equals(resp.getResultState())) {
                // 手机号和密码
                String mobilePhone = this.mobilePhoneET.obtainContent();
                String password = this.passwordET.obtainContent();
                // The raw password, not its hash, is handed to loginAppUser; under any other host
                // activity the fragment just closes without logging in.
                if(getActivity() instanceof ActivityAppUserLogin) ((ActivityAppUserLogin) getActivity()).loginAppUser(mobilePhone, password, true);
                closeCurrentFragmentUseDefaultAnim();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskStart(WebAsyncTask task) {
        // Each tag gets its own loading text; the dialog is closed in sendSmsComplete or
        // registerAppUserComplete.
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {
            showLoadingDialog("获取短信验证码…");
        } else if(TASK_TAG_REGISTER_APP_USER.equals(task.getTag())) {
            showLoadingDialog("正在注册…");
        }
    }

    @Override
    public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
        // Stays null for an unknown tag; both known tags POST the same way, parse with
        // analyseBaseRespData and differ only in the URL and parameters the task carries.
        ModelWebResp resp = null;
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {// 发送短信
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            resp = WebHttpAnalyse.analyseBaseRespData(webData);
        } else if(TASK_TAG_REGISTER_APP_USER.equals(task.getTag())) {// 注册
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            resp = WebHttpAnalyse.analyseBaseRespData(webData);
        }
        return resp;
    }

    @Override
    public void onTaskFinished(WebAsyncTask task, Object result) {
        // Routes the parsed ModelWebResp, or null, to the handler for the task that produced it.
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {// 发送短信
            sendSmsComplete(result);
        } else if(TASK_TAG_REGISTER_APP_USER.equals(task.getTag())) {// 注册
            registerAppUserComplete(result);
        }
    }
}
