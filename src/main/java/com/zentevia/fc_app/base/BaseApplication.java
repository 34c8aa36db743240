/*
 * Sets up the process-wide application object and publishes it in a static field so the rest of
 * the app can reach it. On start it creates the app folders and configures the global image
 * loader. It holds the logged-in user, which screens read through the accessors. It also registers
 * the push-channel ids for that user with the server, or removes them. Binding stores any ids it
 * is given and reads back stored ones when it is not. It sends a request only for a logged-in user
 * who is not yet flagged as bound, and on success it sets that flag and saves the user so later
 * calls skip the request.
 */
package com.zentevia.fc_app.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zentevia.fc_app.R;
import com.zentevia.fc_app.model.ModelAppUser;
import com.zentevia.fc_app.model.ModelWebResp;
import com.zentevia.fc_app.task.WebAsyncTask;
import com.zentevia.fc_app.tools.ToolsContext;
import com.zentevia.fc_app.tools.ToolsDataValidate;
import com.zentevia.fc_app.tools.ToolsFileOper;
import com.zentevia.fc_app.tools.ToolsLocalAppUser;
import com.zentevia.fc_app.web.WebHttpAnalyse;
import com.zentevia.fc_app.web.WebHttpReq;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础应用
 */

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so it stays null until the framework has created the application.
     */
    public static BaseApplication instance = null;

    /**
     * Logged-in user shared by all screens; null means nobody is logged in, and both accessors
     * below then return null.
     */
    public ModelAppUser user = null;
    /**
     * The numeric id is turned into text with String.valueOf, so an id of 42 becomes "42".
     */
    public String obtainLoginAppUserId() {
        return (user != null) ? String.valueOf(user.getId()) : null;
    }
    public ModelAppUser obtainLoginAppUser() {
        return (user != null) ? user : null;
    }

    public String chartType = "SHARE_PLAY_WAY";

    public boolean userDataVaildated = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initApp so that anything run during initialization can already reach the
        // instance.
        instance = this;
        initApp();
    }


    /**
     * 初始化应用
     */
    private void initApp() {
        // The image-loader folder becomes the disk-cache directory below, so it is created before
        // initImageLoader builds the LruDiskCache on it.
        ToolsFileOper.createFolder(ToolsFileOper.obtainAppRootPath());
        ToolsFileOper.createFolder(ToolsFileOper.obtainAppImageLoaderRootPath());
        this.initImageLoader(getApplicationContext(), ToolsFileOper.obtainAppImageLoaderRootPath());
    }

    /**
     * 初始化图形加载器
     */
    public void initImageLoader(Context context, String imageDir){
        // Any Exception or Error during setup is caught and ignored, so application start
        // continues whatever happens here.
        try {
            // Images are cached in memory and on disk, the app logo shows while loading and on
            // failure, and there is no scaling. RGB_565 uses 2 bytes per pixel instead of 4 for
            // ARGB_8888, and EXIF orientation is applied.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.logo_app)
                    .showImageOnFail(R.drawable.logo_app)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(false)
                    .build();
            ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
            // Two worker threads at lowered priority: NORM_PRIORITY 5 minus 2 gives 3.
            config.threadPoolSize(2);
            config.threadPriority(Thread.NORM_PRIORITY - 2);
            // Only one decoded size per image URI is kept in memory.
            config.denyCacheImageMultipleSizesInMemory();
            // 4 * 1024 * 1024 = 4,194,304 bytes of LRU memory cache; memoryCacheSize repeats the
            // same limit.
            config.memoryCache(new LruMemoryCache(4 * 1024 * 1024));
            config.memoryCacheSize(4 * 1024 * 1024);
            // Files are named by MD5 hash of the URI, and the least recently used ones are evicted
            // once 50 MiB or 1000 files is exceeded.
            config.diskCache(new LruDiskCache(new File(imageDir), null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 1000)); // 50 MiB, 1000 files
            // LIFO loads the most recently requested image first, so newly shown views are served
            // before older queued requests.
            config.tasksProcessingOrder(QueueProcessingType.LIFO);
            config.defaultDisplayImageOptions(options);
            // ImageLoader is a singleton, so this init must run before any display call elsewhere.
            ImageLoader.getInstance().init(config.build());
        }catch (Exception e){
        }catch (Error e){
        }
    }

    public int obtainApkVersionCode(){
        return ToolsContext.obtainAppVersionCode(getApplicationContext());
    }
    public String obtainApkVersionName(){
        return ToolsContext.obtainAppVersionName(getApplicationContext());
    }


//================================= 推送设备绑定 ==========================================================
    public void bindingAppUserMobileDevice(String bdChannelId,String bdUserId,String bdTag){
        //保存或获取已保存的PushId
        if(ToolsDataValidate.isValidStr(bdChannelId)){
            // A non-empty id overwrites the stored value under the FILE_NAME_BD_PUSH keys, and an
            // empty one is replaced by the stored value. A call with empty arguments therefore
            // reuses ids from an earlier call.
            ToolsContext.saveKeyAndValue(this,"FILE_NAME_BD_PUSH","KEY_BD_CHANNEL_ID",bdChannelId);
        }else{
            bdChannelId = ToolsContext.obtainStringValueByKey(this,"FILE_NAME_BD_PUSH","KEY_BD_CHANNEL_ID");
        }
        if(ToolsDataValidate.isValidStr(bdUserId)){
            ToolsContext.saveKeyAndValue(this,"FILE_NAME_BD_PUSH","KEY_BD_USER_ID",bdUserId);
        }else{
            bdUserId = ToolsContext.obtainStringValueByKey(this,"FILE_NAME_BD_PUSH","KEY_BD_USER_ID");
        }
        // A valid user id implies a non-null user, so getIsBinding cannot hit a null user here.
        // bdUserId may still be empty and is sent as it is, and bdTag is never stored.
        if(ToolsDataValidate.isValidStr(this.obtainLoginAppUserId()) && ToolsDataValidate.isValidStr(bdChannelId) && !"Y".equals(this.obtainLoginAppUser().getIsBinding())){
            try{
                //自动绑定移动支撑设备
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", this.obtainLoginAppUserId());
                params.put("bdChannelId",bdChannelId);
                params.put("bdUserId",bdUserId);
                params.put("bdTag",bdTag);
                WebAsyncTask bindingMobileDeviceTask = new WebAsyncTask("http://203.0.113.10/app/bindingAppUserMobileDevice.do", null, params, null);
                bindingMobileDeviceTask.setOnTaskListener(new WebAsyncTask.OnWebAsyncTaskListener() {
                    @Override
                    public void onTaskStart(WebAsyncTask task) {
                    }
                    @Override
                    public void onTaskFinished(WebAsyncTask task, Object result) {
                        try{
                            ModelWebResp resultObj = (ModelWebResp) result;
                            if("SUCC".equals(resultObj.getResultState())){
                                //成功绑定成功了一次移动支撑设备信息，则不必在重复绑定了
                                obtainLoginAppUser().setIsBinding("Y");
                                //保存到本地
                                ToolsLocalAppUser.saveLocalUserData(BaseApplication.this,obtainLoginAppUser());
                            }
                        }catch (Exception e){}
                    }
                    @Override
                    public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
                        // The POST and the parsing happen here, and the parsed object becomes the
                        // result passed to onTaskFinished.
                        String webData = WebHttpReq.sendPostWebReq(url, paramMap);
                        return WebHttpAnalyse.analyseBaseRespData(webData);
                    }
                });
                //执行
                bindingMobileDeviceTask.execute(0);
            }catch (Exception e){
            }catch (Error e){
            }
        }
    }

    /**
     * Uses only the stored channel id and the current user, so it must run while the user is still
     * set. The response is ignored, and the user's isBinding flag is not reset here.
     */
    public void unbindingAppUserMobileDevice(){
        //获取保存的PushId
        String bdChannelId = ToolsContext.obtainStringValueByKey(this,"FILE_NAME_BD_PUSH","KEY_BD_CHANNEL_ID");
        if(ToolsDataValidate.isValidStr(bdChannelId) && ToolsDataValidate.isValidStr(this.obtainLoginAppUserId())){
            try{
                //解绑定移动支撑设备
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", this.obtainLoginAppUserId());
                params.put("bdChannelId",bdChannelId);
                WebAsyncTask unbindingMobileDeviceTask = new WebAsyncTask("http://203.0.113.10/app/unbindingAppUserMobileDevice.do", "", params,null);
                unbindingMobileDeviceTask.setOnTaskListener(new WebAsyncTask.OnWebAsyncTaskListener() {
                    @Override
                    public void onTaskStart(WebAsyncTask task) {
                    }
                    @Override
                    public void onTaskFinished(WebAsyncTask task, Object result) {
                    }
                    @Override
                    public Object onTaskExecute(WebAsyncTask task, String url, Map<String, String> paramMap, List<?> fileList) {
                        String webData = WebHttpReq.sendPostWebReq(url, paramMap);
                        return WebHttpAnalyse.analyseBaseRespData(webData);
                    }
                });
                //执行
                unbindingMobileDeviceTask.execute(0);
            }catch (Exception e){
            }catch (Error e){
            }
        }
    }
}
