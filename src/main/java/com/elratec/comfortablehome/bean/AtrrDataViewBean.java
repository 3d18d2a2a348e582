/*
 * Pairs a TagFlowLayout with a list of AtrrBean values; neither field has an accessor.
 */
package com.elratec.comfortablehome.bean;

import com.elratec.comfortablehome.flowlayout.TagFlowLayout;

import java.util.List;

public class AtrrDataViewBean {
    private TagFlowLayout flowLayout;
    private List<AtrrBean> list;
}
