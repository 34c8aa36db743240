/*
 * Binds list items to rows that show a config name and a color swatch, recycling each row's views
 * through a holder kept in the view's tag.
 */
package com.zentevia.fc_app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentevia.fc_app.R;
import com.zentevia.fc_app.base.BaseArrayAdapter;
import com.zentevia.fc_app.model.ModelAppUserConfig;
import com.zentevia.fc_app.tools.ToolsDataValidate;

import java.util.List;

@SuppressWarnings("unused")
public class AdapterAppUserConfig extends BaseArrayAdapter {
	static class ItemAppUserConfig {
		TextView contentTV, titleTV;
	}

	public AdapterAppUserConfig(Context ctx, List<?> arr) {
		super(ctx, arr);
	}

	@Override
	public View getView(int position, View conertView, ViewGroup parent) {
		ItemAppUserConfig item = null;
		// With no recycled row, one is inflated and its holder attached; otherwise the holder
		// stored in the tag is reused.
		if (conertView == null) {
			item = new ItemAppUserConfig();
			conertView = LayoutInflater.from(context).inflate(R.layout.li_app_user_config, parentVG);
			item.titleTV = (TextView) conertView.findViewById(R.id.li_app_user_config_title_tv);
			item.contentTV = (TextView) conertView.findViewById(R.id.li_app_user_config_content_tv);
			conertView.setTag(item);
		} else {
			item = (ItemAppUserConfig) conertView.getTag();
		}

		// A null list or an item of another type leaves the row showing whatever it held before.
		if (array != null && array.get(position) instanceof ModelAppUserConfig) {
			ModelAppUserConfig data = (ModelAppUserConfig) array.get(position);
			item.titleTV.setText(data.getConfigName());
			// The content view shows no text; its background is the swatch.
			item.contentTV.setText("");
			if (ToolsDataValidate.isValidStr(data.getColorHex())) {
				try {
					item.contentTV.setBackgroundColor(Color.parseColor(data.getColorHex()));
				} catch (Exception ex) {
					item.contentTV.setBackgroundColor(Color.parseColor("#ffffffff"));
				}
			} else {
				item.contentTV.setBackgroundColor(Color.parseColor("#ffffffff"));
			}
		}

		return conertView;
	}
}
