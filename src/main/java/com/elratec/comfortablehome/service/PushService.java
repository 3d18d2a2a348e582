package com.elratec.comfortablehome.service;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送的service
 */

public class PushService extends JCommonService {

}
