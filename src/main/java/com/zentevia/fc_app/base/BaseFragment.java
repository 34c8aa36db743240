/*
 * Serves as the abstract base for support-library fragments. It forwards toasts, dialogs, keyboard
 * requests and closing to the host when the host is a BaseActivity, and otherwise does nothing.
 * Child fragments are managed through the child FragmentManager with commitAllowingStateLoss, and
 * activities are started with a default slide-in animation. Subclasses supply initView,
 * setListener, loadContent, recoverData and hideKeyBoard. onCreateView refreshes the screen size,
 * and onDestroyView calls hideKeyBoard. Login lookups go through BaseApplication.
 */
package com.zentevia.fc_app.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.dialog.JzDialogColorPicker;
import com.zentevia.fc_app.dialog.JzDialogEdit;
import com.zentevia.fc_app.dialog.JzDialogEnsure;
import com.zentevia.fc_app.dialog.JzDialogSelect;
import com.zentevia.fc_app.dialog.JzDialogShare;
import com.zentevia.fc_app.dialog.JzDialogToast;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.view.ActivityWeb;
import com.zentevia.fc_app.widget.JzAppTitleV;

import java.util.List;

@SuppressWarnings("All")
public abstract class BaseFragment extends Fragment {
    /************************************** 定义基本的常量值 *****************************************/
	protected final int obtainSdkVersionCode(){
		// isInstance is false for a null activity, so a detached fragment falls back to
		// Build.VERSION.SDK_INT.
		if(BaseActivity.class.isInstance(getActivity())){
			return (((BaseActivity)getActivity()).obtainSdkVersionCode());
		}else{
			return Build.VERSION.SDK_INT;
		}
	}

    /**
     * Shared page length for paged lists: 20 items per request.
     */
    public final static int PAGE_SIZE = 20;

    /**
     * Filled by loadScreenSize during onCreateView; 0 until then, or when no activity is attached.
     */
    protected int screenWidth = 0;
    protected int screenHeight = 0;

    protected String title = "\u5171\u4eab\u8d70\u52bf\u56fe";
    /**
     * Not assigned in this class; subclasses set them.
     */
    protected JzAppTitleV appTitleV = null;
    protected ViewGroup parentVG = null;

    /************************************** 用于初始化的抽象方法 *************************************/
    //设置视图参数
    public abstract void initView(final View fragmentView);

    // 设置监听器
    public abstract void setListener();

    // 初始化数据
    public abstract void loadContent();

    //恢复数据
    public abstract void recoverData(Bundle savedInstanceState);

    //查找子Fragment
    public Fragment findFragmentByTag(String tag){
        // Searches only this fragment's direct children and returns null when no child has the
        // tag.
        Fragment result = null;
        if(getChildFragmentManager() != null){
            result = getChildFragmentManager().findFragmentByTag(tag);
        }
        return result;
    }

    /************************************** 提供的给外界调用的父Activity中的方法 ********************************/
    public void showToast(String content){
        // The same pattern appears in all the forwarding methods below: if the fragment is
        // detached or the host is not a BaseActivity, the call is dropped silently.
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showToast(content);
        }
    }
    public void hideToast(){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).hideToast();
        }
    }
    public void showLoadingDialog(String title){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showLoadingDialog(title);
        }
    }
    public void closeLoadingDialog(){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).closeLoadingDialog();
        }
    }
    public void showEnsureDialog(String content,String ensureTip,String tag,JzDialogEnsure.OnDialogEnsureListener listener,Object obj,boolean cancelable){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showEnsureDialog(content,ensureTip,tag,listener,obj,cancelable);
        }
    }
    public void showSelectDialog(String title,String tag,String[] dataArr, JzDialogSelect.OnDialogSelectListener listener,boolean canceled) {
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showSelectDialog(title,tag,dataArr,listener,canceled);
        }
    }
    public void showToastDialog(String title, String content, String tag, JzDialogToast.OnDialogToastListener listener, boolean canceled){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showToastDialog(title,content,tag,listener,canceled);
        }
    }
    public void showEditDialog(String title, String tag,int inputType,Object data, String defaultValue, JzDialogEdit.OnDialogEditEnsureListener dialogEditEnsureListener){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showEditDialog(title,tag,inputType,data,defaultValue,dialogEditEnsureListener);
        }
    }
    public void showShareDialog(String title, String content ,String url, String pictureUrl,JzDialogShare.OnDialogShareListener listener){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showShareDialog(title,content,url,pictureUrl,listener);
        }
    }
    public void showColorPickerDialog(String colorHex, String tag ,JzDialogColorPicker.OnDialogColorPickerListener listener,Object data, boolean cancelable){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showColorPickerDialog(colorHex,tag,listener,data,cancelable);
        }
    }
    /**
     * Does nothing when a child with the same tag already exists, so repeated calls do not stack
     * duplicates. Animations apply only when exactly two ids (enter, exit) are given.
     * commitAllowingStateLoss lets this run after onSaveInstanceState, but such a change can be
     * lost if the state is restored.
     */
    public void replaceFragment(Fragment fragment,String fragmentTag,int layoutId,int[] animRes) {
        if (getChildFragmentManager().findFragmentByTag(fragmentTag) == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			if(animRes != null && animRes.length == 2){
				fragmentTransaction.setCustomAnimations(animRes[0], animRes[1]);
			}
			
            fragmentTransaction.replace(layoutId, fragment, fragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Uses the same tag guard as replaceFragment, but places the new child on top in the container
     * and leaves existing children in place.
     */
    public void addFragment(Fragment fragment,String fragmentTag,int layoutId, int[] animRes) {
        if (getChildFragmentManager().findFragmentByTag(fragmentTag) == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			if(animRes != null && animRes.length == 2){
				fragmentTransaction.setCustomAnimations(animRes[0], animRes[1]);
			}
            fragmentTransaction.add(layoutId, fragment, fragmentTag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * All attached fragments are hidden in one transaction, and those without an activity are
     * skipped. A null array does nothing, but every element must be non-null.
     */
    public void hideFragmentArray(Fragment fragments[]){
        if (fragments != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if(fragment.getActivity() != null){
                    fragmentTransaction.hide(fragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Mirrors hideFragmentArray: all attached fragments are shown in a single commit.
     */
    public void showFragmentArray(Fragment fragments[]){
        if (fragments != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                if(fragment.getActivity() != null){
                    fragmentTransaction.show(fragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    public void showFragment(Fragment fragment){
        if (fragment != null && fragment.getActivity() != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Shows the target and hides every fragment in the array in one commit; unlike the array
     * methods above, the array must not be null.
     */
    public void tabFragment(Fragment fragment,Fragment fragments[]){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (fragment != null && fragment.getActivity() != null) {
            fragmentTransaction.show(fragment);
        }
        for(Fragment hideFragment : fragments){
            if(hideFragment.getActivity() != null){
                fragmentTransaction.hide(hideFragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * ECLAIR is API 5, so the transition override runs on practically every device. Without a
     * two-id array, the new screen slides in from the right while the current one stays put.
     */
    public void startIntent(Intent intent,int[] animRes){
        startActivity(intent);
        if(obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR){
            if(animRes != null && animRes.length == 2){
                if(getActivity() != null){
                    getActivity().overridePendingTransition(animRes[0],animRes[1]);
                }
            }else{
                if(getActivity() != null){
                    getActivity().overridePendingTransition(R.anim.view_appear_from_right, R.anim.no_anim);
                }
            }
        }
    }
    /**
     * Same animation rules as startIntent; the result comes back to this fragment's
     * onActivityResult.
     */
    public void startIntentForResult(Intent intent,int requestCode,int[] animRes){
        startActivityForResult(intent, requestCode);
        if(obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR){
            if(animRes != null && animRes.length == 2){
                if(getActivity() != null){
                    getActivity().overridePendingTransition(animRes[0],animRes[1]);
                }
            }else{
                if(getActivity() != null){
                    getActivity().overridePendingTransition(R.anim.view_appear_from_right, R.anim.no_anim);
                }
            }
        }
    }
    /**
     * The host removes this fragment. The default variant below uses no enter animation and slides
     * this fragment out to the right.
     */
    public void closeCurrentFragment(int[] animRes){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).removeFragment(this,animRes);
        }
    }
    public void closeCurrentFragmentUseDefaultAnim(){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).removeFragment(this,new int[]{R.anim.no_anim,R.anim.view_disappear_to_right});
        }
    }
    public void closeCurrentActivity(int[] animRes){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).closeCurrentActivity(animRes);
        }
    }
    /**
     * When detached, this returns a fresh BaseApplication that never ran onCreate, so its user is
     * null.
     */
    public BaseApplication application(){
        return (getActivity() != null) ? (BaseApplication)getActivity().getApplication() : new BaseApplication();
    }

    /************************************** 生命周期部分重写的方法 ********************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //读取屏幕信息
        this.loadScreenSize();
        // The screen size is refreshed each time a view is created, so subclasses that call super
        // get current dimensions.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        //收起键盘
        hideKeyBoard();
        super.onDestroyView();
    }

    //读取屏幕宽高
    public final void loadScreenSize(){
        // With no activity attached, the fields keep their previous values.
        if(getActivity() != null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        }
    }

    /**
     * Returns null when the fragment is detached.
     */
    public final DisplayMetrics obtainDisplayMetrics(){
        DisplayMetrics displayMetrics = null;
        if(getActivity() != null){
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    //抽象方法：隐藏键盘
    public abstract void hideKeyBoard();

    //关闭键盘
    public final void closeKeyBroad(TextView editText) {
        // Hides only when the input manager is active and a view was given. HIDE_NOT_ALWAYS leaves
        // the keyboard open if the user explicitly forced it open.
        if (getActivity() != null) {
            InputMethodManager mInputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputManager != null) {
                if (mInputManager.isActive() && editText != null) {
                    mInputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void showKeyBroad(Activity activity, EditText editText) {
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).showKeyBroad(activity,editText);
        }
    }

    /**
     * Starts the activity from the top-most parent fragment, so that fragment's onActivityResult
     * gets the result. For example, if A hosts B and B hosts this fragment, the start goes through
     * A. A fragment without a parent falls back to startIntentForResult on itself.
     */
    public void startIntentForResultFromRootFragment(Intent intent,int requestCode,int[] animRes){
        Fragment rootFragment = obtainRootFragment();
        if(rootFragment != null){
            rootFragment.startActivityForResult(intent, requestCode);
            if(obtainSdkVersionCode() >= Build.VERSION_CODES.ECLAIR){
                if(getActivity() != null){
                    if(animRes != null && animRes.length == 2){
                        if(getActivity() != null){
                            getActivity().overridePendingTransition(animRes[0],animRes[1]);
                        }
                    }else{
                        if(getActivity() != null){
                            getActivity().overridePendingTransition(R.anim.view_appear_from_right, R.anim.no_anim);
                        }
                    }
                }
            }
        }else{
            startIntentForResult(intent, requestCode, animRes);
        }
    }

    //获取最顶层的父Fragment，没有父Fragment时返回null
    public final Fragment obtainRootFragment(){
        // Walks up until a fragment has no parent: for this → B → A, it returns A; it returns null
        // if this fragment has no parent.
        Fragment rootFragment = getParentFragment();
        while(rootFragment != null && rootFragment.getParentFragment() != null){
            rootFragment = rootFragment.getParentFragment();
        }
        return rootFragment;
    }

    //添加对象数组到链表中
    public final void addObjectArrayToList(List<Object> dataList,List<?> objArray){
        // Appends the items in order; nothing happens if either list is null.
        if(dataList != null && objArray != null){
            for(Object obj : objArray){
                dataList.add(obj);
            }
        }
    }

    /********************************* 网页与登录相关 **********************************/
    public void enterWebForResult(String url,int requestCode){
        // Opens ActivityWeb with the "URL" extra; null animRes selects the default slide-in.
        Intent intent = new Intent(getActivity(), ActivityWeb.class);
        intent.putExtra("URL", url);
        this.startIntentForResult(intent, requestCode, null);
    }

    //退出到app的登录界面
    public void backToAppUserLogin(){
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).backToAppUserLogin();
        }
    }

    //===================================用于获取登录用户相关的方法==================================
    //获取登录的用户标识
    public String obtainLoginAppUserId() {
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).obtainLoginAppUserId();
        }
        // getActivity() may be null when detached; the resulting exception is caught and null is
        // returned.
        String userId = null;
        try{
            BaseApplication application = (BaseApplication)getActivity().getApplication();
            userId = (application != null) ? application.obtainLoginAppUserId() : null;
        }catch (Exception e){
        }catch (Error e){
        }
        return userId;
    }

    //获取登录的用户信息
    public ModelAppUser obtainLoginAppUser() {
        if(BaseActivity.class.isInstance(getActivity())){
            ((BaseActivity)getActivity()).obtainLoginAppUser();
        }
        // As with the user id, any failure while reaching the application yields null.
        ModelAppUser user = null;
        try{
            BaseApplication application = (BaseApplication)getActivity().getApplication();
            user = (application != null) ? application.obtainLoginAppUser() : null;
        }catch (Exception e){
        }catch (Error e){
        }
        return user;
    }
}
