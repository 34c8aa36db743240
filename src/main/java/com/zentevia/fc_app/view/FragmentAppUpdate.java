/*
 * Shows a dialog offering the newest app version, then downloads and installs its package. Tapping
 * confirm starts one WebFileDownloadTask, which reports back through downloadHandler.
 * handleMessage then drives the progress bar and the confirm button, and on completion passes the
 * downloaded path to the installer. The fields app and isForceUpdate must be set before the view
 * is built. They are saved to and restored from the instance-state Bundle, so a recreated dialog
 * keeps the same content and mode.
 */
package com.zentevia.fc_app.view;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseHandler;
import com.zentevia.fc_app.dialog.JzDialogFragment;
import com.zentevia.fc_app.model.ModelAppVersion;
import com.zentevia.fc_app.task.WebFileDownloadTask;
import com.zentevia.fc_app.tools.ToolsContext;

/**
 * APP更新提单页，（强制更新与非强制更新一个页面）
 */
public class FragmentAppUpdate extends JzDialogFragment
        implements View.OnClickListener,BaseHandler.OnHandleMsgListener{

    public static final String TAG="TagFragmentAppUpdate";

    /** 是否强制更新 false */
    public boolean isForceUpdate=false;

    /** 最新版本 */
    public ModelAppVersion app=null;

    /** 组建（View） */
    private ProgressBar pb=null;  // 下载进度条 null
    private TextView updateSignTV=null; // 更新说明 null
    private TextView fileSizeTV=null; // 更新文件大小 null
    private Button ensureBtn=null; // 确认按钮 null
    private Button cancelBtn=null; // 取消按钮 null

    private WebFileDownloadTask downloadThread=null; // 下载文件任务

    /**
     * Built with this fragment as both the reference object and the listener, so handleMessage
     * receives the fragment back as refObj.
     */
    private BaseHandler downloadHandler=new BaseHandler(this,this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a non-null root, inflate attaches the layout to parentVG and returns parentVG, so
        // the lookups in initView search that container.
        View view=inflater.inflate(R.layout.fragment_app_update,parentVG);

        // The order matters: restored state must be in place before loadViewContent reads it, and
        // initView must fill the view fields before setListener uses them.
        recoverData(savedInstanceState);
        initView(view);
        setListener();
        loadViewContent();

        return view;
    }


    /**
     * Does nothing on a first creation, when the Bundle is null, and keeps whatever app and
     * isForceUpdate the caller set.
     */
    public void recoverData(Bundle savedData){
        if(savedData!=null){
            this.app=ModelAppVersion.readBundle(savedData);
            this.isForceUpdate=savedData.getBoolean("isForceUpdate");
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState!=null){
            if(this.app!=null){
                this.app.saveBundle(outState);
            }

            // Stored under the same key that recoverData reads back.
            outState.putBoolean("isForceUpdate",this.isForceUpdate);
        }
    }

    public void initView(View view){
        this.pb=(ProgressBar)view.findViewById(R.id.dialog_fragment_app_update_pb);
        this.updateSignTV=(TextView)view.findViewById(R.id.dialog_fragment_app_update_sign_tv);
        this.fileSizeTV=(TextView)view.findViewById(R.id.dialog_fragment_app_update_file_size_tv);
        this.cancelBtn=(Button)view.findViewById(R.id.dialog_fragment_app_update_cancel_btn);
        this.ensureBtn=(Button)view.findViewById(R.id.dialog_fragment_app_update_ensure_btn);
    }

    public void setListener(){
        this.cancelBtn.setOnClickListener(this);
        this.ensureBtn.setOnClickListener(this);
    }

    public void loadViewContent(){
        // 处理强制更新
        if(this.isForceUpdate){
            // In force mode the cancel button is both disabled and removed, so the only action
            // left is to download.
            this.cancelBtn.setEnabled(false);
            this.cancelBtn.setVisibility(View.GONE);
        }

        // 加载平台最新版本
        if(this.app!=null){
            this.fileSizeTV.setText("最新版本： "+this.app.getLastestVersion()+"  文件大小："+this.app.getFileSize());
            this.updateSignTV.setText("更新说明：\n\n"+this.app.getUpdateSign());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_fragment_app_update_cancel_btn: // 点击取消按钮
                // Cancels any running download before closing the dialog; with no download
                // running, this only dismisses.
                stopDownload();
                dismiss();
                break;
            case R.id.dialog_fragment_app_update_ensure_btn: // 点击确认按钮
                startDownload();
                break;
        }
    }


    // 开始下载
    private void startDownload(){
        // The null check allows only one download at a time, and a missing app makes the tap do
        // nothing. The confirm button stays disabled until a result message resets downloadThread.
        if(downloadThread==null && this.app!=null){
            this.ensureBtn.setEnabled(false);
            downloadThread=new WebFileDownloadTask(this.app.getFilePath(),this.app.getFileName(),downloadHandler);
            downloadThread.start();
        }
    }

    // 停止下载
    private void stopDownload(){
        if(downloadThread!=null){
            downloadThread.cancelDownload();
        }
    }

    /**
     * Any exception in here is discarded, including a failed cast of refObj.
     */
    @Override
    public void handleMessage(Object refObj, Message msg) {
        try{
            FragmentAppUpdate fragment=(FragmentAppUpdate)refObj;
            if(msg!=null){
                if(msg.what==WebFileDownloadTask.RESULT_COMPLETE){ // 下载完成
                    if(fragment!=null){
                        // Clearing downloadThread re-arms startDownload, so the same reset on
                        // completion, failure and missing file lets the user tap confirm again.
                        fragment.downloadThread=null;
                        fragment.ensureBtn.setEnabled(true);
                        fragment.pb.setVisibility(View.INVISIBLE);

                        try{
                            // msg.obj must be the local path of the downloaded package; a wrong or
                            // missing file lands in the catch and shows that path in a toast.
                            ToolsContext.instanllApk(fragment.getActivity(),(String)msg.obj);
                        }catch(Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(fragment.getActivity(),"安装包不存在 path: "+(String)msg.obj+",error:"+ex.getMessage(),Toast.LENGTH_SHORT).show();
                        }

                    }
                }else if(msg.what==WebFileDownloadTask.RESULT_DOWNLOADING){ // 下载中
                    // arg1 carries the progress value and goes straight into the progress bar;
                    // each update also shows the bar and keeps confirm disabled.
                    int progress=msg.arg1;
                    if(fragment!=null){
                        fragment.ensureBtn.setEnabled(false);
                        fragment.pb.setProgress(progress);
                        fragment.pb.setVisibility(View.VISIBLE);
                    }
                }else if(msg.what==WebFileDownloadTask.RESULT_FAIL){ // 下载出错
                    // Failure and a missing remote file get the same reset and differ only in the
                    // toast.
                    if(fragment!=null){
                        fragment.downloadThread=null;
                        fragment.ensureBtn.setEnabled(true);
                        fragment.pb.setVisibility(View.INVISIBLE);
                        Toast.makeText(fragment.getActivity(),"下载出错，请检查网络状态",Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.what==WebFileDownloadTask.RESULT_NO_FILE){ // 资源不存在
                    if(fragment!=null){
                        fragment.downloadThread=null;
                        fragment.ensureBtn.setEnabled(true);
                        fragment.pb.setVisibility(View.INVISIBLE);
                        Toast.makeText(fragment.getActivity(),"网络资源不存在",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }catch(Exception ex){
        }
    }
}
