/*
 * A list row with a JzNumImg head image, a title, a subtitle, a description, a bottom line, a
 * next-step arrow and a tip label. Every view is looked up once at construction, and each public
 * setter changes one of them, skipping it when the lookup returned null. setTipContent turns a
 * numeric string into either a count or a "new" marker.
 */
package com.zentevia.fc_app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentevia.fc_app.R;

/**	带头像的 条目
 */
public class JzLIL extends RelativeLayout{
	
	public JzLIL(Context context) {
		this(context, null);
	}
	
	public JzLIL(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initSubV();
		this.setListener();
	}
	
	private TextView tipTV = null;
	private JzNumImg headIV = null;
	private TextView titleTV = null;
	private TextView subTitleTV = null;
	private TextView descTV = null;
	private View lineV = null;
	private ImageView nextStepIV = null;
	
	private void initSubV(){
		// Inflating with this as the root attaches the row's children directly to this
		// RelativeLayout.
		View listItemLayout = LayoutInflater.from(this.getContext()).inflate( R.layout.v_jz_li_l, this );
		this.tipTV = (TextView) listItemLayout.findViewById(R.id.v_jz_li_l_tip_tv);
		this.headIV = (JzNumImg) listItemLayout.findViewById(R.id.v_jz_li_l_head_iv);
		this.titleTV = (TextView) listItemLayout.findViewById(R.id.v_jz_li_l_title_tv);
		this.subTitleTV = (TextView) listItemLayout.findViewById(R.id.v_jz_li_l_sub_title_tv);
		this.descTV = (TextView) listItemLayout.findViewById(R.id.v_jz_li_l_desc_tv);
		this.lineV = listItemLayout.findViewById(R.id.v_jz_li_l_bottom_line_v);
		this.nextStepIV = (ImageView) listItemLayout.findViewById(R.id.v_jz_li_l_next_step_iv);
		
		// The head image's badge is placed at its top-right corner once, when the row is built.
		this.headIV.setBadgePositionTopRight();
	}
	
	private void setListener(){
	}
	
	
	/*	业务	*/
	public void setTitle( String title ){
		if( this.titleTV != null ){
			this.titleTV.setText(title);
		}
	}

	public void setSubTitle( String subTitle ){
		if( this.subTitleTV != null ){
			this.subTitleTV.setText( subTitle );
		}
	}

	public void setTitleRes( int resid ){
		if( this.titleTV != null ){
			this.titleTV.setText(resid);
		}
	}
	
	public void setTitleTextColor( int color ){
		if( this.titleTV != null ){
			this.titleTV.setTextColor(color);
		}
	}
	
	public void setDesc( String desc ){
		if( this.descTV != null ){
			this.descTV.setText(desc);
		}
	}
	
	public void setDescTextColor( int color ){
		if( this.descTV != null ){
			this.descTV.setTextColor(color);
		}
	}
	
	public void setDescRes( int resid ){
		if( this.descTV != null ){
			this.descTV.setText(resid);
		}
	}
	
	/**
	 * Setting an image also makes the head visible again after hideHeadImg.
	 */
	public void setHeadImgRes( int resid ){
		if( headIV != null ){
			headIV.setVisibility(View.VISIBLE);
			headIV.setImgSrcRes(resid);
		}
	}
	
	/**
	 * The background is set through JzNumImg and also makes the head visible, like setHeadImgRes.
	 */
	public void setHeadImgBgRes( int resid ){
		if( headIV != null ){
			headIV.setVisibility(View.VISIBLE);
			headIV.setImgBgRes(resid);
		}
	}
	
	/**
	 * INVISIBLE keeps the line's space, so the row height stays the same.
	 */
	public void hideBottomLine(){
		if( this.lineV != null ){
			this.lineV.setVisibility(View.INVISIBLE);
		}
	}
	

	public void hideHeadImg() {
		if( headIV != null ){
			headIV.setVisibility(View.GONE);
		}
	}
	
	public void hideNextStepImg(){
		if( nextStepIV != null ){
			nextStepIV.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * For example, "3" with isShowDoc true shows "3", and with false shows "new". Null, "abc", "0"
	 * or "-2" hide the label and clear its text.
	 */
	public void setTipContent(String tip, boolean isShowDoc){
		int num = 0;
		try {
			// Any parse failure is swallowed, so num stays 0 and the label is hidden.
			num = Integer.parseInt(tip);
		} catch (Exception e) {}
		
		if( num > 0 ){
			if (tipTV != null) {
				tipTV.setVisibility(View.VISIBLE);
				if (isShowDoc) {
					tipTV.setText(String.valueOf(num));
				} else {
					tipTV.setText("new");
				}
			}
		} else {
			if (tipTV != null) {
				tipTV.setVisibility(View.INVISIBLE);
				tipTV.setText(null);
			}
		}
	}
	
}
