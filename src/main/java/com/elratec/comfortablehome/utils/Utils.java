/*
 * Shows short toasts through one shared Toast instance, using either a given context or the
 * application context from MyApplication. It also shows fixed messages for request errors and
 * missing network.
 */
package com.elratec.comfortablehome.utils;

import android.content.Context;
import android.widget.Toast;

import com.elratec.comfortablehome.MyApplication;
import com.elratec.comfortablehome.R;

public class Utils {
    private static Toast toast;

    /**
     * 全局提示
     *
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        // The first call creates the toast with the context it receives. Later calls only replace
        // the text, so a new message overwrites the visible one instead of queuing behind it.
        if (null == toast) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * 显示Toast 文本
     *
     * @param txt
     */
    public static void showTs(String txt) {
        showToast(MyApplication.getContext(), txt);
    }

    public static void showRequestErrorTs() {
        Context context = MyApplication.getContext();
        showToast(context, context.getResources().getString(R.string.str_err_request));
    }

    public static void showNoNet() {
        Context context = MyApplication.getContext();
        showToast(context, context.getResources().getString(R.string.str_no_net));
    }

    public static void print(String msg) {
        System.out.println(msg);
    }
}
