/*
 * Wraps a Handler that holds its owner object only weakly and passes each message, together with
 * that owner, to a listener, so queued messages do not keep the owner reachable.
 */
package com.zentevia.fc_app.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class BaseHandler extends Handler {
    public interface OnHandleMsgListener{
        void handleMessage(Object currObj, Message message);
    }
    private java.lang.ref.WeakReference<?> obj = null;
    private OnHandleMsgListener listener = null;
    public BaseHandler(Object currObj,OnHandleMsgListener listener){
        this.listener = listener;
        this.obj = new WeakReference<Object> (currObj);
    }
    @Override
    public void handleMessage(Message msg){
        // null once the owner has been collected, so the listener must handle a null owner.
        Object currObj = obj.get();
        if(this.listener != null){
            this.listener.handleMessage(currObj,msg);
        }
    }
}
