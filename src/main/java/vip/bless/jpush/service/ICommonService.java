package vip.bless.jpush.service;

import cn.jpush.android.service.JCommonService;

/**
 * @desc JPush SDK
 */
public final class ICommonService extends JCommonService {

}
