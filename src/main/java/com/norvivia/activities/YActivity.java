/*
 * A generic base activity that inflates a typed view binding by reflection, wraps the content in a
 * shadowed frame that can slide to close, and adds helpers for dialogs, permissions, timed tasks,
 * fragment switching, navigation, broadcasts and form-encoded posts. onCreate sets the window
 * flags, registers the activity with YActivityManager, reads the "yBundle" extra and then sets the
 * content. The first global layout triggers the storage check and then onYCreated, so subclass
 * hooks run in the order onYCreate, onYStorageReady (when storage passes), onYCreated, and finally
 * onYDestroy. In-app broadcasts reach every tracked activity's receiver list, while system
 * receivers are recorded so onDestroy can release them. Most helpers act on context, which is this
 * activity unless the wrapping constructor was used.
 */
package com.norvivia.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norvivia.R;
import com.norvivia.YConfig;
import com.norvivia.annotation.YKeep;
import com.norvivia.application.YApplication;
import com.norvivia.fragments.YFragment;
import com.norvivia.interfaces.YBroadcastReceiver;
import com.norvivia.interfaces.YBroadcastReceiver2;
import com.norvivia.libs.actionsheet.baoyz.ActionSheet;
import com.norvivia.libs.permission.YPermission;
import com.norvivia.listeners.OnBuilderListener;
import com.norvivia.listeners.OnShowBuilderListener;
import com.norvivia.listeners.YAjaxCallBack;
import com.norvivia.listeners.YPermissionListener;
import com.norvivia.models.YBroadcastModel;
import com.norvivia.utils.YAppUtils;
import com.norvivia.utils.YCrashHandler;
import com.norvivia.utils.YKeyboardUtils;
import com.norvivia.utils.YSDCardUtils;
import com.norvivia.utils.YToastUtils;
import com.norvivia.utils.net.YJsonKV;
import com.norvivia.utils.net.YNetUtil;
import com.norvivia.utils.net.YResponseUtils;
import com.norvivia.views.YProgressDialog;
import com.norvivia.views.YSildingFinishLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.core.Arrays;
import net.tsz.afinal.http.AjaxParams;

/**
 * YVB must be named as a concrete ViewBinding class directly in the subclass declaration, because
 * getViewBindingInstance reads it from the generic superclass at runtime.
 */
@YKeep
public class YActivity<YVB extends ViewBinding> extends FragmentActivity {
    /**
     * Target of most helpers (inflating, dialogs, intents, system services). The no-argument
     * constructor and onCreate set it to this; the wrapping constructor points it at another
     * activity.
     */
    public Activity context;
    @YKeep
    public YVB yBinding;

    /**
     * Fragment currently shown in each container id, so that yFragmentReplace knows which one to
     * hide before showing the next.
     */
    private Map<Integer, YFragment> lastFragments;
    /**
     * System receivers passed through the registerReceiver overrides, kept so unregisterReceivers2
     * can release them in onDestroy.
     */
    private List<BroadcastReceiver> broadcastReceivers2;

    /**
     * onCreate resets this to false before it reads it for the soft input mode.
     */
    public boolean yDoInput;// 启动activity的时候是否调出输入法
    /**
     * Read on every touch in dispatchTouchEvent; while true, any touch hides the keyboard.
     */
    private boolean closeInputOutside = true;// 是否允许点击屏幕外键盘消失
    /**
     * upDownAnim selects the bottom slide over the right slide for both opening and finishing.
     * checkSDCard starts from YConfig and decides whether yOnCreated runs the storage check.
     */
    private boolean upDownAnim, checkSDCard = YConfig.checkSDCard;// 是否上下切换
    /**
     * Every fragment ever added to each container id; membership decides between show and add in
     * yFragmentReplace.
     */
    private Map<Integer, List<YFragment>> fragments;
    @YKeep
    public FragmentManager yFragmentManager;
    /**
     * Set only when yCheckSDCard passes its checks; it stays null when checkSDCard is false or a
     * check fails.
     */
    public String yBasePath;
    @YKeep
    public SharedPreferences ySharedPreferences;
    /**
     * Only the latest dialog from doBuilder is kept, so showing a new one dismisses the previous
     * one.
     */
    private AlertDialog alertDialog;
    /**
     * Filled in onCreate from the "yBundle" extra written by yIntent; null when the activity was
     * started without one.
     */
    @YKeep
    public HashMap<String, Object> yBundle;
    @YKeep
    public DisplayMetrics yDisplayMetrics;
    @YKeep
    public NotificationManager yNotificationManager;
    /**
     * In-app receivers, at most one per action, read by ySendBroadcast on any activity.
     */
    private List<YBroadcastModel> broadcastReceivers;
    /**
     * Actions already registered through yRegisterReceiver2, used to refuse a second registration.
     */
    private List<String> broadcastReceiverFilters2;
    /**
     * Holds the wrapper built by getShadowContentView rather than the view passed in; the insets
     * listener pads this wrapper.
     */
    public View contentView = null;
    @YKeep
    public YApplication yApplication;
    /**
     * Maps permission request codes to listeners; doPermissionThing fills it with the first free
     * code.
     */
    public SparseArray<YPermissionListener> yPermissionCallBacks;
    private InputMethodManager inputMethodManager;
    private ActionSheet actionSheet;
    /*****
     * 滑动返回
     ******/
    private boolean slidingFinishLayoutBindViewPager;
    /**
     * Non-null only after content was set with canSlidingFinish true;
     * yBindViewPagerForSlidingFinishLayout needs it.
     */
    private YSildingFinishLayout slidingView;
    @YKeep
    public int ySafeBottomSpace;

    public YActivity() {
        context = this;
        broadcastReceivers = new ArrayList<>();
        broadcastReceivers2 = new ArrayList<>();
        broadcastReceiverFilters2 = new ArrayList<>();
        fragments = new HashMap<>();
        lastFragments = new HashMap<>();
        yDoInput = true;
        ySafeBottomSpace = 0;
    }

    /**
     * Builds a helper around another Activity: methods that go through context act on that
     * activity. Because context is then not a YActivity, yCheckSDCard does nothing and the
     * registerReceiver overrides delegate to it.
     */
    public YActivity(Activity context) {
        broadcastReceivers = new ArrayList<>();
        broadcastReceivers2 = new ArrayList<>();
        broadcastReceiverFilters2 = new ArrayList<>();
        fragments = new HashMap<>();
        lastFragments = new HashMap<>();
        yDoInput = true;
        ySafeBottomSpace = 0;
        this.context = context;
    }

    /**
     * 反射获取 YActivity 对应的 ViewBinding 实例
     */
    private YVB getViewBindingInstance() {
        // Example: for class Home extends YActivity<HomeBinding>, bindingClass is HomeBinding and
        // HomeBinding.inflate(getLayoutInflater()) is invoked. If the direct superclass carries no
        // type argument, or the argument is a type variable rather than a class, the failure is
        // rethrown as RuntimeException and onCreate fails.
        try {
            Type superclass = getClass().getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                throw new IllegalStateException("请在继承 YActivity 时指定具体的 ViewBinding 类型");
            }

            ParameterizedType parameterizedType = (ParameterizedType) superclass;
            Class<?> bindingClass = (Class<?>) parameterizedType.getActualTypeArguments()[0];
            // inflate(LayoutInflater) is static on generated bindings, which is why invoke
            // receives null as its target.
            Method inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater.class);
            return (YVB) inflateMethod.invoke(null, getLayoutInflater());
        } catch (Exception e) {
            throw new RuntimeException("创建 ViewBinding 实例失败，请检查是否正确继承了 YActivity", e);
        }
    }


    /**
     * Drops only this class's bookkeeping; the FragmentManager and its fragments are untouched.
     * Called from onDestroy.
     */
    private void clearFragments() {
        fragments.clear();
        lastFragments.clear();
    }

    private View getShadowContentView(View contentView) {
        // The shadow strip is as wide as shadowWidth and the row's left padding is the negative of
        // that width, so at rest the content starts at the left edge and the shadow lies just
        // outside it. Example: with a width of 10 px the padding is -10 and the shadow spans x =
        // -10 to 0.
        int shadowWidth = yGetDimen(R.dimen.shadow_width);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(-shadowWidth, 0, 0, 0);
            ImageView shadow = new ImageView(context);
            shadow.setLayoutParams(new LinearLayout.LayoutParams(shadowWidth, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            shadow.setImageResource(R.drawable.shadow);
            linearLayout.addView(shadow);
            linearLayout.addView(contentView);

            // From API 19 on, the horizontal row is nested in an extra vertical LinearLayout and
            // that outer layout is returned; below 19 the row itself is returned.
            LinearLayout result = new LinearLayout(context);
            result.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT));
            result.setOrientation(LinearLayout.VERTICAL);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            result.addView(linearLayout);
            return result;
        } else {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setPadding(-shadowWidth, 0, 0, 0);
            ImageView shadow = new ImageView(context);
            shadow.setLayoutParams(new LinearLayout.LayoutParams(shadowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            shadow.setImageResource(R.drawable.shadow);
            linearLayout.addView(shadow);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.addView(contentView);
            return linearLayout;
        }
    }

    public void ySetCloseInputOutside(boolean closeInputOutside) {
        this.closeInputOutside = closeInputOutside;
    }

    public void ySetCheckSDCard(boolean checkSDCard) {
        this.checkSDCard = checkSDCard;
    }

    public void yUseUpDownAnim(boolean useUpDownAnim) {
        upDownAnim = useUpDownAnim;
    }

    /**
     * Runs from the one-shot layout listener in setContentView. The storage check comes first, so
     * onYStorageReady fires before onYCreated when storage is usable.
     */
    private void yOnCreated() {
        if (checkSDCard) {
            yCheckSDCard();
        }
        onYCreated();
    }

    /**
     * Hook called at the end of onCreate, after the binding root is set as content but before its
     * first layout pass.
     */
    public void onYCreate() {
    }

    /**
     * Hook called after the first global layout of the content view, once the optional storage
     * check has run.
     */
    public void onYCreated() {
    }

    /**
     * Hook called from onDestroy after receivers, dialogs and fragment tracking are released and
     * before super.onDestroy.
     */
    public void onYDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * 检测设备是否存在NavigationBar
     */
    public static boolean yCheckDeviceHasNavigationBar(Context context) {
        // Starts from the framework boolean config_showNavigationBar, staying false if that
        // resource is absent. The system property qemu.hw.mainkeys, read through reflection, then
        // overrides it: "1" gives false, "0" gives true, and any other value or a reflection
        // failure keeps the resource value.
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    /**
     * Hook; returning false skips the insets listener in onCreate, so no bottom padding is applied
     * and ySafeBottomSpace stays 0.
     */
    public boolean yEnableSafeBottom() {
        return true;
    }

    /**
     * Hook; returning true makes back move the task to the background instead of finishing this
     * activity.
     */
    public boolean yIsHomePage() {
        return false;
    }

    /**
     * Hook; returning false makes onCreate disable the opening transition. The finishing animation
     * in yFinish is not affected.
     */
    public boolean yPageAnim() {
        return true;
    }

    public boolean yIsAlive() {
        // False once the activity is finishing or destroyed. If the destroyed check throws an
        // Exception, the result falls back to isFinishing alone, and to false if that throws too.
        // The UI and timer helpers all gate on this.
        try {
            if (isFinishing()) {
                return false;
            }
            return !isDestroyed();
        } catch (Exception e) {
            try {
                return !isFinishing();
            } catch (Exception e1) {
                return false;
            }
        }
    }

    public void ySetStatuBarTheme(boolean darkText) {
        // Replaces the whole system UI visibility flag set with only the light status bar flag or
        // with none, so other flags such as layout-fullscreen are cleared. Nothing happens below
        // API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    public void yFragmentReplace(int containerId, YFragment newFragment) {
        // Example for one container with tabs A and B: the first call with A adds A; then B hides
        // A and adds B; then A again hides B, shows A and calls its onYResume. Passing the
        // fragment that is already current hides it and then shows it again. Each step commits its
        // own transaction.
        if (lastFragments.get(containerId) != null) {
            yFragmentManager.beginTransaction().hide(lastFragments.get(containerId)).commit();
        }
        lastFragments.put(containerId, newFragment);
        if (fragments.get(containerId) == null) {
            fragments.put(containerId, new ArrayList<>());
        }

        if (fragments.get(containerId).contains(newFragment)) {
            yFragmentManager.beginTransaction().show(newFragment).commit();
            newFragment.onYResume();
        } else {
            fragments.get(containerId).add(newFragment);
            yFragmentManager.beginTransaction().add(containerId, newFragment).commit();
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults, including a font scale of 1.0, and
        // applies it to the shared Resources object, so resource values ignore the system
        // text-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void yRunOnUIThread(Runnable action) {
        // Drops the action once the activity is no longer alive; when called on the UI thread,
        // runOnUiThread runs it immediately.
        if (yIsAlive()) {
            runOnUiThread(action);
        }
    }

    public Timer yRunOnUIThread(long delay, final Runnable action) {
        // One-shot: liveness is checked when scheduling and again through yRunOnUIThread when the
        // timer fires, and the timer cancels its own thread after one run. Returns null without
        // scheduling when the activity is not alive.
        if (yIsAlive()) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    yRunOnUIThread(action);
                    timer.cancel();
                }
            }, delay);
            return timer;
        }
        return null;
    }

    public Timer yRunOnUIThread(long delay, long period, final Runnable action) {
        // Repeats every period milliseconds until the caller cancels the returned Timer. After the
        // activity dies, each tick is dropped by the liveness check, but the timer thread keeps
        // running.
        if (yIsAlive()) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    yRunOnUIThread(action);
                }
            }, delay, period);
            return timer;
        }
        return null;
    }

    public void yRunOnTimer(final Runnable action) {
        // Runs the action on the Timer's background thread, not the UI thread, with no delay; the
        // Timer is not returned, so it cannot be cancelled by the caller.
        yRunOnTimer(0, action);
    }

    public Timer yRunOnTimer(long delay, final Runnable action) {
        // The action runs on the Timer's own thread with no liveness check at fire time, so it
        // must not touch views directly.
        if (yIsAlive()) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    action.run();
                    timer.cancel();
                }
            }, delay);
            return timer;
        }
        return null;
    }

    public Timer yRunOnTimer(long delay, long period, final Runnable action) {
        // Repeats on the Timer thread until the returned Timer is cancelled; nothing here stops it
        // when the activity finishes.
        if (yIsAlive()) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    action.run();
                }
            }, delay, period);
            return timer;
        }
        return null;
    }

    public void ySetAsStatuBarLayoutParams(View view) {
        // Picks the layout params class that matches the parent so the parent accepts them, and
        // sets the height to the status bar height with full width. Below API 19 the view is
        // hidden instead; any exception leaves the view unchanged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (view.getParent() instanceof LinearLayout) {
                    view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, yGetStatuBarHeight()));
                } else if (view.getParent() instanceof RelativeLayout) {
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, yGetStatuBarHeight()));
                } else {
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, yGetStatuBarHeight()));
                }
            } else {
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将滑动关闭布局跟ViewPager绑定起来
     */
    public void yBindViewPagerForSlidingFinishLayout(final ViewPager viewPager) {
        // Binds at most once per activity, and only when the sliding layout exists. The current
        // item is passed first so the layout knows the position before any page change.
        if (slidingView != null && !slidingFinishLayoutBindViewPager) {
            slidingFinishLayoutBindViewPager = true;

            slidingView.setViewPagerPosition(viewPager.getCurrentItem());

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    slidingView.setViewPagerPosition(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 判断是否能用
     */
    public void yCheckSDCard() {
        // Runs only when context is a YActivity. It checks, in order, that storage exists, that
        // free space reaches YConfig.MINSDCARDSPACE, and that the base directory exists or can be
        // created. Each failure shows a non-cancelable dialog whose only button ends the
        // application, and returns without calling onYStorageReady.
        if (context instanceof YActivity) {
            if (!YSDCardUtils.existSDCard()) {
                yShowBuilder("存储空间不可用，为确保正常运行，请检查存储空间！",
                        new OnBuilderListener() {
                            @Override
                            public void onClick() {
                                YActivityManager.finishApplication();
                            }
                        }, null, false);
                return;
            } else {
                if (YSDCardUtils.getSDFreeSize() < YConfig.MINSDCARDSPACE) {
                    yShowBuilder("存储空间不足，为确保正常运行，请及时清理存储空间！",
                            new OnBuilderListener() {
                                @Override
                                public void onClick() {
                                    YActivityManager.finishApplication();
                                }
                            }, null, false);
                    return;
                }
            }
            // Joins the app-specific external files directory for YConfig.NorviViaDir with
            // YConfig.PROJECTBASEDIR by plain string concatenation; mkdirs below also creates any
            // missing parent directories.
            yBasePath = getExternalFilesDir(YConfig.NorviViaDir).getAbsolutePath() + YConfig.PROJECTBASEDIR;
            File file = new File(yBasePath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    yShowBuilder("初始化app目录失败，请检查存储空间！",
                            new OnBuilderListener() {
                                @Override
                                public void onClick() {
                                    YActivityManager.finishApplication();
                                }
                            }, null, false);
                    return;
                }
            }
            onYStorageReady();
            return;
        }
    }

    /**
     * Hook called only after every storage check passes and yBasePath exists, just before
     * onYCreated.
     */
    public void onYStorageReady() {
    }

    public void setContentView(int layoutResID) {
        // Resource-ID content is inflated with a null parent and never enables slide-to-close.
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean canSlidingFinish) {
        setContentView(yInflate(layoutResID), canSlidingFinish);
    }

    public void setContentView(View view, boolean canSlidingFinish) {
        // With fits-system-windows turned off, the content is laid out under the system bars. A
        // white background is added only when the view has none, so the page is opaque over the
        // shadow wrapper.
        view.setFitsSystemWindows(false);

        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }

        if (canSlidingFinish) {
            // The view is placed inside YSildingFinishLayout with match-parent params. A completed
            // slide calls finish, which routes to yFinish and its exit animation.
            slidingView = (YSildingFinishLayout) yInflate(R.layout.activity_scroll_finish);
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            slidingView.addView(view);
            slidingView.setOnSildingFinishListener(this::finish);
            setContentView(slidingView);
        } else {
            setContentView(view);
        }
    }

    @Override
    public void setContentView(View view) {
        // Every content path ends here: the view is wrapped in the shadow layout before it is set,
        // and view injection runs after the content exists. The layout listener removes itself on
        // its first callback, so yOnCreated runs once for each call of this method; setting new
        // content later schedules yOnCreated again.
        contentView = getShadowContentView(view);
        super.setContentView(contentView);
        // 初始化注解
        FinalActivity.initInjectedView(context);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yOnCreated();
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public int yGetStatuBarHeight() {
        // The system dimension is found by name. If the platform lacks it, getIdentifier returns 0
        // and getDimensionPixelSize throws Resources.NotFoundException.
        return getResources().getDimensionPixelSize(getResources().getIdentifier
                ("status_bar_height", "dimen", "android"));
    }

    public int yGetNavBarHeight() {
        return getResources().getDimensionPixelSize(getResources().getIdentifier
                ("navigation_bar_height", "dimen", "android"));
    }

    public void yDoPermissionThing(YPermissionListener pl, String needMessage, String... permissions) {
        // If all permissions are already granted, onSucceed is called at once with code 0 and the
        // full list. Otherwise a null message falls back to YConfig.requestPermissonMessage. An
        // empty message requests immediately; any other message is shown first in a non-cancelable
        // dialog whose single button starts the request.
        if (YPermission.hasPermission(context, permissions)) {
            pl.onSucceed(0, Arrays.asList(permissions));
        } else {
            needMessage = needMessage == null ? YConfig.requestPermissonMessage : needMessage;
            if (TextUtils.isEmpty(needMessage)) {
                doPermissionThing(pl, permissions);
            } else {
                yShowBuilder(needMessage, "我知道了", new OnBuilderListener() {
                    @Override
                    public void onClick() {
                        doPermissionThing(pl, permissions);
                    }
                }, null, false);
            }
        }
    }

    private void doPermissionThing(YPermissionListener pl, String... permissions) {
        if (yPermissionCallBacks == null) {
            yPermissionCallBacks = new SparseArray<>();
        }

        // Searches upward for the first free request code above the listener's default. Example:
        // if default+1 and default+2 already hold listeners, the request uses default+3 and stores
        // pl under it.
        int index = YPermissionListener.defaultRequestCode + 1;
        while (true) {
            if (yPermissionCallBacks.get(index) == null) {
                yPermissionCallBacks.put(index, pl);
                YPermission.with(this)
                        .requestCode(index)
                        .callback(pl)
                        .permission(permissions)
                        .start();
                break;
            }
            index++;
            // Codes wrap back to default+1 after passing Short.MAX_VALUE, keeping them within 16
            // bits.
            if (index > Short.MAX_VALUE) {
                index = YPermissionListener.defaultRequestCode + 1;
            }
        }
    }

    public String yGetString(int stringResourceId) {
        return context.getResources().getString(stringResourceId);
    }

    /**
     * The float dimension is truncated toward zero, so 12.7 px becomes 12.
     */
    public int yGetDimen(int dimenID) {
        return (int) context.getResources().getDimension(dimenID);
    }

    public int yGetColor(int colorID) {
        return context.getResources().getColor(colorID);
    }

    public float yGetDpByPx(int pxValue) {
        // Multiplies the given value by the system display density, so 10 at density 3.0 returns
        // 30.0. It reads Resources.getSystem() rather than this activity's resources.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return pxValue * scale;
    }

    public void yLog(String message) {
        yLog(YConfig.YLOGTAG, message);
    }

    public void yLog(String tag, String message) {
        // Logs only when YConfig.DEBUG is on, and always at error level.
        if (YConfig.DEBUG) {
            Log.e(tag, message);
        }
    }

    /**
     * post请求
     */
    public void yPost(String jkid, YJsonKV jsonKv, YAjaxCallBack<?> callBack) {
        // Shows progress by default and posts to YConfig.IP through the overloads below.
        yPost(jkid, jsonKv, callBack, true);
    }

    public void yPost(String jkid, YJsonKV jsonKv, YAjaxCallBack<?> callBack, boolean showProgress) {
        yPost(YConfig.IP, jkid, jsonKv, callBack, showProgress);
    }

    /**
     * post请求
     */
    public void yPost(String ip, String jkid, YJsonKV jsonKv, YAjaxCallBack<?> callBack, boolean showProgress) {
        // A missing endpoint fails at once: the message is logged, toasted when the callback's
        // progress flag is set, and passed to onFail. The flag is read before setShowProgress
        // below, so it reflects the callback's earlier state.
        if (TextUtils.isEmpty(ip)) {
            String message = "yPost工具ip缺失，请配置YConfig或传入ip";
            yLog(message);
            if (callBack.getShowProgress()) {
                yToast(message);
            }
            callBack.onFail(null, null, "", message);
            return;
        }

        // Without a network connection, no request is made and the callback is not called; the
        // retry dialog takes over instead.
        if (!YNetUtil.isNetAble(context)) {
            yShowReloadBuilder(ip, jkid, jsonKv, callBack, showProgress);
            return;
        }
        // A null jsonKv becomes an empty YJsonKV, so encodeParams always receives an object.
        if (jsonKv == null) {
            jsonKv = new YJsonKV();
        }

        // The callback keeps the interface id, parameters and progress flag of this request.
        callBack.setJkid(jkid);
        callBack.setJsonKv(jsonKv);
        callBack.setShowProgress(showProgress);
        // The form carries jkid, then jkxlh only when YConfig.JKXLH is non-empty, then the encoded
        // parameters as jkparam.
        AjaxParams params = new AjaxParams();
        params.put("jkid", jkid);
        if (!TextUtils.isEmpty(YConfig.JKXLH)) {
            params.put("jkxlh", YConfig.JKXLH);
        }
        params.put("jkparam", YResponseUtils.encodeParams(jsonKv));
        // Asynchronous: the call returns at once and results arrive through callBack.
        YApplication.getFinalHttp().post(ip, params, callBack);
    }

    /**
     * 同步post请求
     */
    public Object yPostSync(String jkid, YJsonKV jsonKv) {
        // Blocks the calling thread until the response arrives, with no network or endpoint check,
        // and always posts to YConfig.IP. jsonKv must not be null, because it is logged first. If
        // decoding or logging the response throws, a debug build toasts the raw or decoded text,
        // or a fixed empty marker when response is null. The raw result is returned either way.
        yLog(jkid + ":SyncRequest", jsonKv.toString());
        AjaxParams params = new AjaxParams();
        params.put("jkid", jkid);
        if (!TextUtils.isEmpty(YConfig.JKXLH)) {
            params.put("jkxlh", YConfig.JKXLH);
        }
        params.put("jkparam", YResponseUtils.encodeParams(jsonKv));
        Object response = YApplication.getFinalHttp().postSync(YConfig.IP, params);
        try {
            yLog(jkid + ":SyncResultSuccess", YConfig.compressParamsAble ?
                    YResponseUtils.decodeResponse(response.toString()) : response.toString());
        } catch (Exception e) {
            if (YConfig.DEBUG) {
                yToast("同步请求的响应数据不合法：\n" + (response != null ?
                        (YConfig.compressParamsAble ?
                                YResponseUtils.decodeResponse(response.toString()) : response.toString()) : "（空）"));
            }
        }
        return response;
    }

    public void yToast(final CharSequence text) {
        // YConfig.canShowToast turns all toasts off; the toast goes through the UI-thread helper,
        // so it is dropped once the activity is not alive.
        if (YConfig.canShowToast) {
            yRunOnUIThread(new Runnable() {
                @Override
                public void run() {
                    YToastUtils.toast(context, text);
                }
            });
        }
    }

    /**
     * 显示Builder<br>
     * 设置确定、取消的文字按需操作
     */
    public void yShowBuilder(String text, OnBuilderListener positiveListener,
                             OnBuilderListener negativeListener, boolean cancelAble) {
        // Uses "确定" as the positive label and, through the next overload, "取消" as the negative
        // label.
        yShowBuilder(text, "确定", positiveListener, negativeListener, cancelAble);
    }

    public void yShowBuilder(String text, String positiveText,
                             OnBuilderListener positiveListener,
                             OnBuilderListener negativeListener, boolean cancelAble) {
        yShowBuilder(text, positiveText, "取消",
                positiveListener, negativeListener, cancelAble);
    }

    /**
     * 显示Builder<br>
     * 设置确定、取消的文字按需操作
     */
    public void yShowBuilder(final String text,
                             final String positiveText,
                             final String negativeText,
                             final OnBuilderListener positiveListener,
                             final OnBuilderListener negativeListener,
                             final boolean cancelAble) {
        yRunOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The previous dialog is dismissed even when this one is not shown because the
                // activity is no longer alive.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (!yIsAlive()) {
                    return;
                }
                // The title is the application name with a fixed suffix.
                String title = YAppUtils.getAppName(context) + "提示";
                // A global hook in YConfig.onShowBuilder may take over; returning true means it
                // showed its own dialog, and the default one is skipped.
                OnShowBuilderListener onShowBuilderListener = YConfig.onShowBuilder;
                if (onShowBuilderListener == null) {
                    doBuilder(title, text, positiveText, negativeText, positiveListener, negativeListener, cancelAble);
                } else {
                    // 返回true 不执行后面的动作，自定义了
                    if (!onShowBuilderListener.onShowBuilder(YActivity.this, title, text, positiveText, positiveListener,
                            negativeText, negativeListener, cancelAble)) {
                        doBuilder(title, text, positiveText, negativeText, positiveListener, negativeListener, cancelAble);
                    }
                }
            }
        });
    }

    private void yShowReloadBuilder(final String ip, final String jkid, final YJsonKV jsonKv, final YAjaxCallBack<?> callBack, final Boolean showProgress) {
        // The negative label depends on the activity stack: with more than one activity it closes
        // this page, and with only one it opens the wireless settings.
        yShowBuilder("网络不可用，请检查网络！！！", "重试",
                YActivityManager.getActivities().size() > 1 ? "返回" : "设置",
                new OnBuilderListener() {
                    @Override
                    public void onClick() {
                        // A null showProgress counts as true. The retry posts to the same ip.
                        yPost(ip, jkid, jsonKv, callBack, showProgress == null ? true : showProgress);
                    }
                }, new OnBuilderListener() {
                    @Override
                    public void onClick() {
                        if (YActivityManager.getActivities().size() > 1) {
                            finish();
                        } else {
                            // The dialog is shown again before the settings screen opens, so it is
                            // waiting when the user comes back; if the settings intent cannot
                            // start, a toast asks for manual setup.
                            yShowReloadBuilder(ip, jkid, jsonKv, callBack, showProgress);
                            try {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            } catch (Exception e) {
                                yToast("请手动开启网络");
                            }
                        }
                    }
                }, true);
    }

    private void doBuilder(String title, String text,
                           String positiveText,
                           String negativeText,
                           final OnBuilderListener positiveListener,
                           final OnBuilderListener negativeListener,
                           boolean cancelAble) {
        // The title view includes the logo icon; the message is plain text.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCustomTitle(getBuilderView(title, true))
                .setMessage(text)
                .setCancelable(cancelAble);
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick());
        }
        // A negative button appears when there is a listener or when cancelAble is true; with no
        // listener, pressing it only closes the dialog.
        if (negativeListener != null || cancelAble) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (negativeListener != null) {
                        negativeListener.onClick();
                    }
                }
            });
        }
        try {
            alertDialog = builder.create();
            // The dialog is always made non-cancelable, overriding the builder's setting, so
            // cancelAble only decides whether the negative button exists. Failures while showing
            // are ignored.
            alertDialog.setCancelable(false);
            // 设置点击对话框外部是否关闭;
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Exception e) {
        }
    }

    private View getBuilderView(String titleString, boolean showIcon) {
        // Inflates the custom title layout and always loads YConfig.logo_icon into it, then hides
        // the icon when showIcon is false.
        View v = yInflate(R.layout.builder_title);
        ImageView icon = v.findViewById(R.id.imageView_icon);
        icon.setImageResource(YConfig.logo_icon);
        if (!showIcon) {
            v.findViewById(R.id.imageView_icon).setVisibility(View.GONE);
        }
        TextView titleTextView = v.findViewById(R.id.textView_title);
        titleTextView.setText(titleString);
        return v;
    }

    /**
     * 仅做显示，不做确认跟取消的处理
     */
    public void yShowSelectBuilder(String[] items, DialogInterface.OnClickListener clickListener) {
        yShowSelectBuilder(null, items, clickListener);
    }

    /**
     * 仅做显示，不做确认跟取消的处理
     */
    public void yShowSelectBuilder(final String title, final String[] items, final DialogInterface.OnClickListener clickListener) {
        // The list dialog is not stored in alertDialog, so later dialogs and onDestroy do not
        // dismiss it. Without a title it has no custom header; failures while showing are ignored.
        yRunOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (!yIsAlive()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setItems(items, clickListener);
                if (!TextUtils.isEmpty(title)) {
                    builder.setCustomTitle(getBuilderView(title, false));
                }
                try {
                    builder.create().show();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 显示ActionSheet
     */
    public void yShowActionSheet(String title, String[] items, ActionSheet.ItemClickListener clickListener,
                                 String cancelButtonText, ActionSheet.CancelListener cancelListener) {
        // Any earlier sheet is acted on first and its errors are ignored, and this happens even
        // when the activity is no longer alive.
        if (actionSheet != null) {
            try {
                actionSheet.c();
            } catch (Exception e) {
            }
        }
        if (!yIsAlive()) {
            return;
        }
        // The sheet is built with the ActionSheetByTheme style; any exception while building it is
        // ignored.
        try {
            actionSheet = ActionSheet.a(context)
                    .a(title)
                    .a(R.style.ActionSheetByTheme)
                    .a(items)
                    .a(clickListener)
                    .a(cancelButtonText, cancelListener)
                    .a();
        } catch (Exception e) {
        }
    }

    public View yInflate(int layoutResID) {
        // Inflating with a null parent drops the root layout params from the XML, so callers set
        // params themselves, as setContentView does.
        return context.getLayoutInflater().inflate(layoutResID, null);
    }

    public void yIntent(Class<?> cls) {
        yIntent(cls, null, false);
    }

    public void yIntent(Class<?> cls, boolean finishSelf) {
        yIntent(cls, null, finishSelf);
    }

    public void yIntent(Class<?> cls, HashMap<String, Object> yBundle) {
        yIntent(cls, yBundle, false);
    }

    public void yIntent(Class<?> cls, HashMap<String, Object> yBundle, boolean finishSelf) {
        // The map is stored as one Serializable extra under "yBundle", so every value must be
        // serializable. The target YActivity reads it back into its yBundle field in onCreate.
        Intent intent = new Intent(context, cls);
        if (yBundle != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("yBundle", yBundle);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // This page finishes only after startActivity returns, using yFinish and its animation.
        if (finishSelf) {
            yFinish();
        }
    }

    public void yIntentForResult(Class<?> cls, HashMap<String, Object> yBundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (yBundle != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("yBundle", yBundle);
            intent.putExtras(bundle);
        }
        // The result is delivered to context's onActivityResult.
        context.startActivityForResult(intent, requestCode);
    }

    public void yFinish() {
        // The exit transition follows upDownAnim: bottom slide when true, right slide otherwise.
        super.finish();
        if (upDownAnim) {
            overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
        } else {
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
        }
    }

    public void yFinishToHome() {
        // Works on an array snapshot so that finishing cannot disturb the loop, and keeps index 0.
        // Example: with four activities, indexes 3, 2 and 1 are finished in that order, leaving
        // the first.
        Object[] acts = YActivityManager.getActivities().toArray();
        for (int i = acts.length - 1; i >= 1; i--) {
            Object ob = acts[i];
            if (ob instanceof YActivity) {
                ((YActivity) ob).yFinish();
            }
        }
    }

    @Override
    public void finish() {
        yFinish();
    }

    public void yCloseInputMethod() {
        // The input method manager is fetched once and cached; the keyboard is hidden through it
        // when active, and YKeyboardUtils is called either way.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(context.getWindow().getDecorView()
                    .getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        YKeyboardUtils.hideKeyboard(context);
    }

    /**
     * 注册广播接收器
     */
    public void yRegisterReceiver(String action, YBroadcastReceiver receiver) {
        // Removing first keeps at most one receiver per action, so a new registration replaces the
        // old one.
        yUnregisterReceiver(action);
        broadcastReceivers.add(new YBroadcastModel(action, receiver));
    }

    /**
     * 注销广播接收器
     */
    public void yUnregisterReceiver(String action) {
        // Walks backward so removing an element does not skip the one after it.
        for (int i = broadcastReceivers.size() - 1; i >= 0; i--) {
            if (broadcastReceivers.get(i).action.equals(action)) {
                broadcastReceivers.remove(i);
            }
        }
    }

    private void unregisterReceivers() {
        // Each removal goes through yUnregisterReceiver by action; the final clear empties the
        // list either way.
        for (int i = broadcastReceivers.size() - 1; i >= 0; i--) {
            yUnregisterReceiver(broadcastReceivers.get(i).action);
        }
        broadcastReceivers.clear();
    }

    private void unregisterReceivers2() {
        // Calls super.unregisterReceiver directly because this class's own unregisterReceiver does
        // nothing. Failures, such as a receiver already gone, are ignored per receiver.
        for (BroadcastReceiver broadcastReceiver : broadcastReceivers2) {
            try {
                if (context instanceof YActivity) {
                    super.unregisterReceiver(broadcastReceiver);
                } else {
                    context.unregisterReceiver(broadcastReceiver);
                }
            } catch (Exception ignored) {
            }
        }
        broadcastReceivers2.clear();
        broadcastReceiverFilters2.clear();
    }

    /***
     * 发送广播，无返回值的
     */
    public void ySendBroadcast(final String action) {
        ySendBroadcast(action, null);
    }

    /***
     * 发送广播
     */
    public void ySendBroadcast(final String action, final Map<String, Object> data) {
        // Delivers to every activity YActivityManager tracks, this one included, for each receiver
        // whose action matches. Each delivery is posted through the receiving activity's
        // yRunOnUIThread, so it is dropped only once that activity is no longer alive; data may be
        // null. The loops walk copies, so a receiver may register or unregister receivers.
        for (YActivity<?> activity : new ArrayList<>(YActivityManager.getActivities())) {
            for (YBroadcastModel broadcastReceiver : new ArrayList<>(activity.broadcastReceivers)) {
                if (broadcastReceiver.action.equals(action)) {
                    activity.yRunOnUIThread(() -> {
                        broadcastReceiver.receiver.onReceive(data);
                    });
                }
            }
        }
    }

    /***
     * 注册系统广播接收器
     */
    public Intent yRegisterReceiver2(final String action, final YBroadcastReceiver2 receiver) {
        // A second registration for the same action returns null and keeps the first receiver.
        if (broadcastReceiverFilters2.contains(action)) {
            return null;
        }
        broadcastReceiverFilters2.add(action);
        // Goes through the override below, so the receiver is recorded for release in onDestroy;
        // the return value is whatever the platform registration returns.
        return registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent);
            }
        }, new IntentFilter(action));
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The receiver is recorded before registering; when this object wraps another activity,
        // registration goes to that activity.
        broadcastReceivers2.add(receiver);
        if (context instanceof YActivity) {
            return super.registerReceiver(receiver, filter);
        }
        return context.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission,
                                   Handler scheduler) {
        broadcastReceivers2.add(receiver);
        if (context instanceof YActivity) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
        return context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    /**
     * Does nothing, so calls from outside are ignored; receivers are released only by
     * unregisterReceivers2 in onDestroy.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
    }

    /***
     * 发送系统广播
     */
    public void ySendBroadcast2(String action) {
        // Any failure to send the broadcast is ignored.
        try {
            context.sendBroadcast(new Intent(action));
        } catch (Exception ignored) {

        }
    }

    public void ySendBroadcast2(String action, Bundle bundle) {
        try {
            context.sendBroadcast(new Intent(action)
                    .putExtras(bundle));
        } catch (Exception e) {
        }
    }

    public void yCopyClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the fixed label "label" with the text as plain content.
        ClipData clipData = ClipData.newPlainText("label", text);
        cmb.setPrimaryClip(clipData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every touch event, down, move and up, before normal dispatch.
        if (closeInputOutside) {
            yCloseInputMethod();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while YProgressDialog.isShowing is true, so the page cannot be left
        // during a progress dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && YProgressDialog.isShowing) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Teardown order: hide the keyboard, drop in-app receivers, release system receivers,
        // close the progress dialog, alert dialog and action sheet, forget fragments, leave the
        // activity list, then run onYDestroy and super.onDestroy. A null dialog or sheet only
        // raises an exception that is ignored.
        yCloseInputMethod();
        unregisterReceivers();
        unregisterReceivers2();
        if (context instanceof YActivity) {
            YProgressDialog.dismissProgress((YActivity) context);
        }
        try {
            alertDialog.dismiss();
        } catch (Exception ignored) {
        }
        try {
            actionSheet.a.removeViewImmediate(actionSheet);
        } catch (Exception ignored) {
        }
        clearFragments();
        // After this removal the activity no longer receives ySendBroadcast and is not counted by
        // yFinishToHome or the retry dialog.
        YActivityManager.getActivities().remove(this);
        onYDestroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {

        // 临时将目标 SDK 版本设置为 26
        int version = context.getApplicationInfo().targetSdkVersion;
        // The target SDK version is capped at 26 around super.onCreate and the decor setup, then
        // the saved value is written back.
        if (version > Build.VERSION_CODES.O) {
            context.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.O;
        }
        yDoInput = false;
        super.onCreate(bundle);
        // context is reset to this after super.onCreate, so helpers act on this activity from here
        // on.
        context = this;
        // 禁用窗口自动调整
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // 恢复原目标 SDK 版本
        getApplicationInfo().targetSdkVersion = version;

        // The crash handler is optional via YConfig; registration with YActivityManager makes this
        // page visible to broadcasts and stack-wide helpers.
        if (YConfig.yCrashHandlerAble && context instanceof YActivity) {
            YCrashHandler.install((YActivity) context);
        }
        if (context instanceof YActivity) {
            YActivityManager.getActivities().add((YActivity) context);
        }
        // requestWindowFeature must come before any content is set, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉默认actinbar

        // FLAG_SECURE blocks screenshots and screen recording of this window when YConfig enables
        // it.
        if (YConfig.stopScreenShotAble) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);//防录屏，截屏
        }
        if (yDoInput) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // API 19 and 20 get translucent bars; the API 21 block below removes these flags again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // From API 21 the bars draw transparent backgrounds, and the status text follows
        // YConfig.isStatuBarTinkDark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ySetStatuBarTheme(YConfig.isStatuBarTinkDark);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

        }

        // From API 23 the layout goes under the status bar, keeping the status text chosen just
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // On Android 10 only, the light status bar flag is ORed in again while keeping the
        // existing flags, when dark status text is configured.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && YConfig.isStatuBarTinkDark) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        yDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(yDisplayMetrics);

        // Missing extras throw a NullPointerException that is caught, leaving yBundle null.
        try {
            yBundle = (HashMap<String, Object>)
                    getIntent().getExtras().getSerializable("yBundle");
        } catch (Exception e) {
        }

        // The opening transition is chosen here, so yUseUpDownAnim affects it only if called
        // before this point.
        if (yPageAnim()) {
            if (upDownAnim) {
                overridePendingTransition(R.anim.base_slide_bottom_in, R.anim.base_slide_bottom_out);
            } else {
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_right_out);
            }
        } else {
            overridePendingTransition(0, 0);
        }

        // Each shared object is created only when still null.
        if (yNotificationManager == null) {
            yNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (yApplication == null) {
            // If the application is not a YApplication, the cast fails and yApplication stays
            // null.
            try {
                yApplication = (YApplication) getApplication();
            } catch (Exception e) {
            }
        }
        if (yFragmentManager == null) {
            yFragmentManager = getSupportFragmentManager();
        }
        if (ySharedPreferences == null) {
            ySharedPreferences = getSharedPreferences("ySharedPreferences", Context.MODE_PRIVATE);
        }
        // The binding must exist before content is set; its root becomes the content through the
        // shadow wrapper with slide-to-close off.
        yBinding = getViewBindingInstance();
        setContentView(yBinding.getRoot(), false);

        if (yEnableSafeBottom()) {
            // Each inset dispatch replaces the wrapper's bottom padding with the navigation-bar
            // inset. For example, an inset of 126 px gives a bottom padding of 126 and
            // ySafeBottomSpace 126. The insets are returned unconsumed for child views.
            ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> {
                ySafeBottomSpace = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), ySafeBottomSpace);
                return insets;
            });
        }
        if (yIsHomePage()) {
            // The callback is tied to this activity's lifecycle and stays enabled, so back always
            // moves the task to the background.
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    moveTaskToBack(true);
                }
            });
        }
        // Runs last, after the binding and content are in place and before the first layout.
        onYCreate();
    }

}
