/*
 * Binds views from the HomeFragment layout (banner, images, texts, rating bars, rows and a refresh
 * layout) to fields of that fragment. It also sends clicks on seven views to the fragment's single
 * onViewClicked method, passing along the clicked view. The constructor looks up every view by id
 * and throws at the first one that is missing or of the wrong class. unbind nulls every field it
 * set, detaches all seven listeners and may run only once. Two of the clickable views have no
 * field in the fragment and are held only by this object.
 */
package com.elratec.comfortablehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elratec.comfortablehome.custom.DragFloatActionButton;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and a repeat call relies on that to throw.
   */
  private HomeFragment target;

  /**
   * Each of the seven View fields keeps one clickable view so that unbind can clear its listener.
   * The fields set at the look-server and call lookups are the only references to those two views
   * kept anywhere in this code.
   */
  private View view2131230830;

  private View view2131231020;

  private View view2131231009;

  private View view2131231097;

  private View view2131231103;

  private View view2131231048;

  private View view2131230965;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The lookups are independent of each other. If one throws, the fields assigned before it stay
    // set on the fragment, and since the constructor does not complete, no Unbinder exists to
    // clear them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivAdver01 = Utils.findRequiredViewAsType(source, R.id.iv_adver_01, "field 'ivAdver01'", ImageView.class);
    target.ivSample01 = Utils.findRequiredViewAsType(source, R.id.iv_sample_01, "field 'ivSample01'", ImageView.class);
    target.ivSample02 = Utils.findRequiredViewAsType(source, R.id.iv_sample_02, "field 'ivSample02'", ImageView.class);
    target.ivSample03 = Utils.findRequiredViewAsType(source, R.id.iv_sample_03, "field 'ivSample03'", ImageView.class);
    target.ivSample04 = Utils.findRequiredViewAsType(source, R.id.iv_sample_04, "field 'ivSample04'", ImageView.class);
    target.ivWorker01 = Utils.findRequiredViewAsType(source, R.id.iv_worker_01, "field 'ivWorker01'", ImageView.class);
    // castView throws if the view found for circle_button is not a DragFloatActionButton, just as
    // the required lookup throws when the id is absent.
    view = Utils.findRequiredView(source, R.id.circle_button, "field 'circleButton' and method 'onViewClicked'");
    target.circleButton = Utils.castView(view, R.id.circle_button, "field 'circleButton'", DragFloatActionButton.class);
    view2131230830 = view;
    // p0 is the view that was clicked. Because all seven listeners call the same onViewClicked,
    // that argument is the only thing that tells the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the city row: a required lookup, a cast to LinearLayout, a stored handle
    // for unbind and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_wuheng, "field 'llAboutWuheng' and method 'onViewClicked'");
    target.llAboutWuheng = Utils.castView(view, R.id.ll_about_wuheng, "field 'llAboutWuheng'", LinearLayout.class);
    view2131231009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wuheng_sample, "field 'llWuhengSample' and method 'onViewClicked'");
    target.llWuhengSample = Utils.castView(view, R.id.ll_wuheng_sample, "field 'llWuhengSample'", LinearLayout.class);
    view2131231097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "field 'llYuyue' and method 'onViewClicked'");
    target.llYuyue = Utils.castView(view, R.id.ll_yuyue, "field 'llYuyue'", LinearLayout.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to tvTitleRemen the views are bound as fields only, with no listener and no stored
    // handle, so unbind just nulls them.
    target.tvHotName01 = Utils.findRequiredViewAsType(source, R.id.tv_hot_name01, "field 'tvHotName01'", TextView.class);
    target.llHot01 = Utils.findRequiredViewAsType(source, R.id.ll_hot_01, "field 'llHot01'", LinearLayout.class);
    target.tvHotName02 = Utils.findRequiredViewAsType(source, R.id.tv_hot_name02, "field 'tvHotName02'", TextView.class);
    target.llHot02 = Utils.findRequiredViewAsType(source, R.id.ll_hot_02, "field 'llHot02'", LinearLayout.class);
    target.tvHotName03 = Utils.findRequiredViewAsType(source, R.id.tv_hot_name03, "field 'tvHotName03'", TextView.class);
    target.tvHotName04 = Utils.findRequiredViewAsType(source, R.id.tv_hot_name04, "field 'tvHotName04'", TextView.class);
    // The hot-item rows are looked up out of numeric order (04 before 03). This has no effect
    // because each lookup stands alone.
    target.llHot04 = Utils.findRequiredViewAsType(source, R.id.ll_hot_04, "field 'llHot04'", LinearLayout.class);
    target.llHot03 = Utils.findRequiredViewAsType(source, R.id.ll_hot_03, "field 'llHot03'", LinearLayout.class);
    target.llReserveShop = Utils.findRequiredViewAsType(source, R.id.ll_reserve_shop, "field 'llReserveShop'", LinearLayout.class);
    target.llWorker01 = Utils.findRequiredViewAsType(source, R.id.ll_worker_01, "field 'llWorker01'", LinearLayout.class);
    target.llWorker02 = Utils.findRequiredViewAsType(source, R.id.ll_worker_02, "field 'llWorker02'", LinearLayout.class);
    target.llWorker03 = Utils.findRequiredViewAsType(source, R.id.ll_worker_03, "field 'llWorker03'", LinearLayout.class);
    target.tvWorkerName01 = Utils.findRequiredViewAsType(source, R.id.tv_worker_name_01, "field 'tvWorkerName01'", TextView.class);
    target.tvWorkerName02 = Utils.findRequiredViewAsType(source, R.id.tv_worker_name_02, "field 'tvWorkerName02'", TextView.class);
    target.tvWorkerName03 = Utils.findRequiredViewAsType(source, R.id.tv_worker_name_03, "field 'tvWorkerName03'", TextView.class);
    target.ivWorker02 = Utils.findRequiredViewAsType(source, R.id.iv_worker_02, "field 'ivWorker02'", ImageView.class);
    target.ivWorker03 = Utils.findRequiredViewAsType(source, R.id.iv_worker_03, "field 'ivWorker03'", ImageView.class);
    // refreshLayout is the SmartRefreshLayout container. It is bound like the others, and no
    // refresh behaviour is set up here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvWuhengAdve = Utils.findRequiredViewAsType(source, R.id.tv_wuheng_adve, "field 'tvWuhengAdve'", TextView.class);
    target.tvWorkerType01 = Utils.findRequiredViewAsType(source, R.id.tv_worker_type_01, "field 'tvWorkerType01'", TextView.class);
    target.rtNum01 = Utils.findRequiredViewAsType(source, R.id.rt_num_01, "field 'rtNum01'", RatingBar.class);
    target.tvWorkerType02 = Utils.findRequiredViewAsType(source, R.id.tv_worker_type_02, "field 'tvWorkerType02'", TextView.class);
    // The id here is spelled rt_num02, unlike rt_num_01 above. The lookup uses the id exactly as
    // written, so the layout must declare this spelling.
    target.rtNum02 = Utils.findRequiredViewAsType(source, R.id.rt_num02, "field 'rtNum02'", RatingBar.class);
    target.tvWorkerType03 = Utils.findRequiredViewAsType(source, R.id.tv_worker_type_03, "field 'tvWorkerType03'", TextView.class);
    target.rtNum03 = Utils.findRequiredViewAsType(source, R.id.rt_num03, "field 'rtNum03'", RatingBar.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    target.tvReserveShopCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_shop_count, "field 'tvReserveShopCount'", TextView.class);
    target.tvAboutWuheng = Utils.findRequiredViewAsType(source, R.id.tv_about_wuheng, "field 'tvAboutWuheng'", TextView.class);
    target.tvTitleRemen = Utils.findRequiredViewAsType(source, R.id.tv_title_remen, "field 'tvTitleRemen'", TextView.class);
    // The description names only the method because this view has no fragment field. A missing
    // view therefore reports a missing click target.
    view = Utils.findRequiredView(source, R.id.ll_look_server, "method 'onViewClicked'");
    view2131231048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The call icon is wired the same way, click-only. The binding keeps the only reference to it
    // so that its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_call, "method 'onViewClicked'");
    view2131230965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // The fragment reference is cleared first, so any later call sees null and fails instead of
    // detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no views from the bound layout, and code that
    // reads these fields afterwards gets null.
    target.banner = null;
    target.ivAdver01 = null;
    target.ivSample01 = null;
    target.ivSample02 = null;
    target.ivSample03 = null;
    target.ivSample04 = null;
    target.ivWorker01 = null;
    target.circleButton = null;
    target.llCity = null;
    target.llAboutWuheng = null;
    target.llWuhengSample = null;
    target.llYuyue = null;
    target.tvHotName01 = null;
    target.llHot01 = null;
    target.tvHotName02 = null;
    target.llHot02 = null;
    target.tvHotName03 = null;
    target.tvHotName04 = null;
    target.llHot04 = null;
    target.llHot03 = null;
    target.llReserveShop = null;
    target.llWorker01 = null;
    target.llWorker02 = null;
    target.llWorker03 = null;
    target.tvWorkerName01 = null;
    target.tvWorkerName02 = null;
    target.tvWorkerName03 = null;
    target.ivWorker02 = null;
    target.ivWorker03 = null;
    target.refreshLayout = null;
    target.tvWuhengAdve = null;
    target.tvWorkerType01 = null;
    target.rtNum01 = null;
    target.tvWorkerType02 = null;
    target.rtNum02 = null;
    target.tvWorkerType03 = null;
    target.rtNum03 = null;
    target.tvCityName = null;
    target.tvReserveShopCount = null;
    target.tvAboutWuheng = null;
    target.tvTitleRemen = null;

    // Removing each listener drops the view's reference to the captured fragment. Nulling the
    // handle afterward also drops this object's reference to the view.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131231009.setOnClickListener(null);
    view2131231009 = null;
    view2131231097.setOnClickListener(null);
    view2131231097 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231048.setOnClickListener(null);
    view2131231048 = null;
    view2131230965.setOnClickListener(null);
    view2131230965 = null;
  }
}
