package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's payment response: WXPayEntryActivity recognises it by type 5.
 */
public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return 5;
	}

}
