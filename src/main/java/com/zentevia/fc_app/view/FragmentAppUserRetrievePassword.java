/*
 * Password-reset screen: it takes a phone number, a new password and an SMS code, asks for the
 * code and then submits the reset, both through WebAsyncTask. This fragment listens to both tasks
 * and picks the dialog text and completion handler by matching the task tag. Setup runs in the
 * order inflate, recoverData, initView, setListener, loadContent, since later steps use the fields
 * initView fills. After a "SUCC" reset the phone and plain new password go to
 * ActivityAppUserLogin.loginAppUser and the fragment closes.
 */
package com.zentevia.fc_app.view;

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
 * <p>desc：用户找回密码</p>
 */
public class FragmentAppUserRetrievePassword extends BaseFragment implements View.OnClickListener, JzAppTitleV.OnTitleVClickListener, WebAsyncTask.OnWebAsyncTaskListener, JzClearET.OnEditorActionListener {
    /** Tag */
    public static final String TAG = "FragmentUserRetrievePassword";

    /**
     * Null until initView; every callback below assumes onCreateView has already run.
     */
    private JzClearET mobilePhoneET = null;
    private JzClearET newPasswordET = null;
    private JzClearET verifyCodeET = null;
    private JzAutoCountBtn sendSmsBtn = null;
    private Button commitBtn = null;

    /** 任务对应的Tag */
    public final String TASK_TAG_SEND_SMS = "TASK_TAG_SEND_SMS";
    /**
     * Matched with equals in all three task callbacks; any other tag yields no dialog, a null
     * result and no completion handler.
     */
    public final String TASK_TAG_APP_USER_RETRIEVE_PASSWORD = "TASK_TAG_APP_USER_RETRIEVE_PASSWORD";

    public FragmentAppUserRetrievePassword() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // parentVG, used as the inflate root, and title are inherited from BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        // 加载布局
        View view = inflater.inflate(R.layout.fragment_app_user_retrieve_password, parentVG);
        // 恢复数据
        recoverData(savedInstanceState);
        // setListener and loadContent use the views that initView looks up, so this order must
        // stay.
        initView(view);
        setListener();
        loadContent();
        return view;
    }

    /**
     * Nothing is saved, and recoverData is empty, so typed values are not kept by this class
     * across recreation.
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
        mobilePhoneET = (JzClearET) view.findViewById(R.id.fragment_app_user_retrieve_password_mobile_phone_et);
        newPasswordET = (JzClearET) view.findViewById(R.id.fragment_app_user_retrieve_password_new_password_et);
        verifyCodeET = (JzClearET) view.findViewById(R.id.fragment_app_user_retrieve_password_verify_code_et);
        sendSmsBtn = (JzAutoCountBtn) view.findViewById(R.id.fragment_app_user_retrieve_password_send_sms_btn);
        commitBtn = (Button) view.findViewById(R.id.fragment_app_user_retrieve_password_commit_btn);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        appTitleV.setOnTitleVClickListener(this);
        // Only the verify-code field, the last input, gets an editor listener, so its keyboard
        // action submits the reset.
        verifyCodeET.setOnEditorActionListener(this);
        sendSmsBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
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
        newPasswordET.hideBottomLine();
        verifyCodeET.hideBottomLine();
        // JzClearET
        mobilePhoneET.setTitleImgRes(R.drawable.icon_et_mobile_phone);
        newPasswordET.setTitleImgRes(R.drawable.icon_et_password);
        verifyCodeET.setTitleImgRes(R.drawable.icon_et_verify_code);
        // JzClearET
        mobilePhoneET.setContentHint("请输入手机号");
        newPasswordET.setContentHint("请设置新密码");
        verifyCodeET.setContentHint("请输入验证码");
        // JzClearET
        mobilePhoneET.setContentInputType(InputType.TYPE_CLASS_PHONE);
        verifyCodeET.setContentInputType(InputType.TYPE_CLASS_NUMBER);
        // Done on the code field is what onEditorAction tests for to submit.
        verifyCodeET.setImeOptions(EditorInfo.IME_ACTION_DONE);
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
        // Each field is closed in turn, because any of the three may hold focus.
        closeKeyBroad(mobilePhoneET.obtainContentET());
        closeKeyBroad(newPasswordET.obtainContentET());
        closeKeyBroad(verifyCodeET.obtainContentET());
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.fragment_app_user_retrieve_password_send_sms_btn :
                sendSms();
                break;
            case R.id.fragment_app_user_retrieve_password_commit_btn :
                retrieveAppUserPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftBtnClick(JzAppTitleV v) {
        switch (v.getId()) {
            case R.id.app_title_v :
                // The title bar's left button closes this fragment with the default animation.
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
            case R.id.fragment_app_user_retrieve_password_verify_code_et :
                // event is null for soft keyboard actions, hence the check; a hardware Enter also
                // submits.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    retrieveAppUserPassword();
                }
                break;
            default:
                break;
        }
        // false leaves the action unconsumed so default editor behaviour continues.
        return false;
    }

    /**
     * 发送短信
     */
    private void sendSms() {
        String mobilePhone = this.mobilePhoneET.obtainContent();
        // An invalid number stops with a toast before any network task; unlike the register
        // screen, the keyboard is not hidden before sending.
        if(!ToolsDataValidate.isStrMobile(mobilePhone)) {
            showToast("请填写手机号");
            return;
        }

        // 发起任务
        // mobilePhone、type
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // The type value selects the SMS purpose on the shared send-SMS endpoint.
        params.put("type", "APP_USER_RETRIEVE_PASSWORD");
        WebAsyncTask sendSmsTask = new WebAsyncTask("http://203.0.113.10/app/sendSmsToMobilePhone.do", TASK_TAG_SEND_SMS, params, null);
        sendSmsTask.setOnTaskListener(this);
        // This fragment's onTaskStart shows the dialog, onTaskExecute posts and parses, and
        // onTaskFinished routes the result by tag.
        sendSmsTask.execute(0);
    }

    /**
     * The dialog is closed before the cast, so a null or wrong-typed result still closes it; the
     * exception that follows is swallowed by the empty catch.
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
     * Checks run phone, password, code, and the first failure toasts and returns; a valid phone
     * with an empty password shows only "请填写密码".
     */
    private void retrieveAppUserPassword() {
        // mobilePhone、newPassword、verifyCode
        String mobilePhone = this.mobilePhoneET.obtainContent();
        String password = this.newPasswordET.obtainContent();
        String verifyCode = this.verifyCodeET.obtainContent();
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

        // 隐藏key broad
        hideKeyBoard();

        // 发起任务
        // mobilePhone、newPassword、verifyCode
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // The new password is sent as ToolsMD5.Md5_32 of the typed text under the key
        // "newPassword".
        params.put("newPassword", ToolsMD5.Md5_32(password));
        params.put("verifyCode", verifyCode);
        WebAsyncTask appUserRetrievePasswordTask = new WebAsyncTask("http://203.0.113.10/app/retrieveAppUserPassowrd.do", TASK_TAG_APP_USER_RETRIEVE_PASSWORD, params, null);
        appUserRetrievePasswordTask.setOnTaskListener(this);
        appUserRetrievePasswordTask.execute(0);
    }

    /**
     * On "SUCC" the phone and new password are read again from the fields at completion, so
     * changes made while the request ran are what the login receives.
     */
    private void retrieveAppUserPasswordComplete(Object result) {
        try {
            // 关闭加载窗口
            closeLoadingDialog();
            // model
            ModelWebResp resp = (ModelWebResp) result;
            // 显示提示信息
            showToast(resp.getResultMsg());
            // 找回密码成功，执行相应操作
            if("SUCC".equals(resp.getResultState())) {
                // 手机号和新密码
                String mobilePhone = this.mobilePhoneET.obtainContent();
                String newPassword = this.newPasswordET.obtainContent();
                // The plain new password, not its hash, is passed to loginAppUser; under any other
                // host activity the fragment only closes.
                if(getActivity() instanceof ActivityAppUserLogin) ((ActivityAppUserLogin) getActivity()).loginAppUser(mobilePhone, newPassword, true);
                closeCurrentFragmentUseDefaultAnim();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onTaskStart(WebAsyncTask task) {
        // Each tag gets its own loading text, and the matching completion handler closes the
        // dialog.
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {
            showLoadingDialog("获取短信验证码…");
        } else if(TASK_TAG_APP_USER_RETRIEVE_PASSWORD.equals(task.getTag())) {
            showLoadingDialog("正在处理…");
        }
    }

    @Override
    public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
        // Returned as null for an unknown tag; both known tags do the same POST and parse and
        // differ only in URL and parameters.
        ModelWebResp resp = null;
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {// 发送短信
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            resp = WebHttpAnalyse.analyseBaseRespData(webData);
        } else if(TASK_TAG_APP_USER_RETRIEVE_PASSWORD.equals(task.getTag())) {// 找回密码
            String webData = WebHttpReq.sendPostWebReq(url, paramMap);
            resp = WebHttpAnalyse.analyseBaseRespData(webData);
        }
        return resp;
    }

    @Override
    public void onTaskFinished(WebAsyncTask task, Object result) {
        // Passes the result, possibly null, to the completion handler for the task's tag.
        if(TASK_TAG_SEND_SMS.equals(task.getTag())) {// 发送短信
            sendSmsComplete(result);
        } else if(TASK_TAG_APP_USER_RETRIEVE_PASSWORD.equals(task.getTag())) {// 找回密码
            retrieveAppUserPasswordComplete(result);
        }
    }
}
