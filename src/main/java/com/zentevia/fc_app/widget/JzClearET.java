/*
 * An input row inflated from a layout, with a title shown as text or as an image, an EditText, a
 * clear button and a bottom line. The view registers itself as click, focus, editor-action and
 * text-change listener. The clear button shows only while the field holds text, the line colour
 * follows focus, and keyboard actions are passed to an outside listener. Each setter skips its
 * child view when the lookup returned null.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**	清除按钮
 */
public class JzClearET extends RelativeLayout 
	implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, TextWatcher{
	
	public JzClearET(Context context) {
		this(context, null);
	}
	
	public JzClearET(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The children must be inflated here so that every setter below finds its fields already
		// assigned.
		this.initSubV();
	}
	
	private TextView titleTV = null;
	private ImageView titleIV = null;
	private EditText contentET = null;
	private View bottomLineV = null;
	private Button clearBtn = null;
	
	private void initSubV(){
		// Inflating with this as the root attaches the layout's children directly to this
		// RelativeLayout, so the lookups search this view.
		View listItemLayout = LayoutInflater.from(this.getContext()).inflate( R.layout.v_jz_clear_et, this );
		this.titleTV = (TextView) listItemLayout.findViewById(R.id.v_jz_clear_et_title_tv);
		this.titleIV = (ImageView) listItemLayout.findViewById(R.id.v_jz_clear_et_title_iv);
		this.contentET = (EditText) listItemLayout.findViewById(R.id.v_jz_clear_et_content_et);
		this.clearBtn = (Button) listItemLayout.findViewById(R.id.v_jz_clear_et_clear_btn);
		this.bottomLineV = listItemLayout.findViewById(R.id.v_jz_clear_et_bottom_line_v);
		
		this.clearBtn.setOnClickListener(this);
		this.contentET.setOnFocusChangeListener(this);
		this.contentET.setOnEditorActionListener(this);
		this.contentET.addTextChangedListener(this);
	}

	@Override
	public void onClick(View btn) {
		switch( btn.getId() ){
		case R.id.v_jz_clear_et_clear_btn:
			if( this.contentET != null ){
				// Emptying the text fires onTextChanged, which then hides the clear button.
				this.contentET.setText("");
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		switch( view.getId() ){
		case R.id.v_jz_clear_et_content_et:
			if( isFocus ){
				if( this.bottomLineV != null ){
					// Blue while the field has focus, grey once it loses focus.
					this.bottomLineV.setBackgroundColor(Color.rgb(65, 199, 249));
				}
			}else{
				if( this.bottomLineV != null ){
					this.bottomLineV.setBackgroundColor(Color.rgb(200, 200, 200));
				}
			}
			break;
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE rather than GONE keeps the button's space, so the field does not resize as
		// text is typed or cleared.
		if( s != null && s.length() > 0){
			this.clearBtn.setVisibility(View.VISIBLE);
		}else{
			this.clearBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable edit) {
	
	}
	
	
	/*	业务	*/
	
	public void getFocus(){
		if( this.contentET != null ){
			this.contentET.setFocusable(true);
			this.contentET.requestFocus();			//获取焦点
		}
	}
	
	/**
	 * The text title and the image title are exclusive: showing one hides the other, as in
	 * setTitleImgRes.
	 */
	public void setTitleText( String title ){
		if( this.titleTV != null ){
			this.titleTV.setText(title);
			this.titleTV.setVisibility(View.VISIBLE);
		}
		if( this.titleIV != null ){
			this.titleIV.setVisibility(View.GONE);
		}
	}
	
	public void setTitleImgRes( int resid ){
		if( this.titleTV != null ){
			this.titleTV.setVisibility(View.GONE);
		}
		if( this.titleIV != null ){
			this.titleIV.setImageResource(resid);
			this.titleIV.setVisibility(View.VISIBLE);
		}
	}
	
	public void setContentInputType(int type){
		if( this.contentET != null ){
			this.contentET.setInputType(type);
		}
	}
	
	public void hideClearBtn(){
		if( this.clearBtn != null ){
			this.clearBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setContentHint( String hint ){
		if( this.contentET != null ){
			this.contentET.setHint(hint);
		}
	}
	
	public void setImeOptions( int imeOptions ){
		if( this.contentET != null ){
			this.contentET.setImeOptions(imeOptions);
		}
	}
	
	public void setContent( String content ){
		if( this.contentET != null ){
			this.contentET.setText(content);
		}
	}
	
	public String obtainContent(){
		if( this.contentET != null ){
			return this.contentET.getText().toString();
		}
		// Null only when the content field was not found in the layout. An empty field returns an
		// empty string.
		return null;
	}
	
	public void hideBottomLine(){
		if( this.bottomLineV != null ){
			this.bottomLineV.setVisibility(View.GONE);
		}
	}
	
	public EditText obtainContentET(){
		return this.contentET;
	}
	
	/*	软键盘动作按钮回调，转发给外部监听者	*/
	
	private OnEditorActionListener onEditorActionListener = null;
	
	/**
	 * Unlike the platform listener, this one also receives the compound view itself as v, so one
	 * handler can tell several of these rows apart.
	 */
	public interface OnEditorActionListener{
		public boolean onEditorAction(View v, TextView textView, int actionId, KeyEvent event);
	}
	
	public void setOnEditorActionListener( OnEditorActionListener onEditorActionListener ){
		this.onEditorActionListener = onEditorActionListener;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		switch(textView.getId()){
		case R.id.v_jz_clear_et_content_et:
			if( this.onEditorActionListener != null ){
				// The outside listener's return value decides whether the action counts as
				// consumed.
				return this.onEditorActionListener.onEditorAction(this, textView, actionId, event);
			}
			break;
		}
		// Returning false leaves the keyboard action to the field's default handling.
		return false;
	}
}
