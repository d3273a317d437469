// Stand-in for the WeChat OpenSDK: opening a mini program; its answer carries extMsg.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXLaunchMiniProgram {

    public static final class Req extends BaseReq {
        public String userName;
        public String path;
    }

    public static final class Resp extends BaseResp {
        public String extMsg;
    }
}
