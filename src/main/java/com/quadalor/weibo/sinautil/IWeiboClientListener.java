/*
 * Callback contract for three outcomes: completion with a Bundle, a WeiboException, or
 * cancellation.
 */
package com.quadalor.weibo.sinautil;

import android.os.Bundle;

public interface IWeiboClientListener {
    
    public void onComplete(Bundle values);
    
    public void onWeiboException(WeiboException e);
    
    public void onCancel();
    
}
