/*
 * Extension helpers on Context, Activity and Dialog that query running processes, resolve colors,
 * drawables and display sizes, convert values by screen density, and style or hide the system
 * bars. Most of them branch on Build.VERSION.SDK_INT, using the older framework call below a
 * cutoff and the newer or AndroidX compat call above it. The screen-size properties rebuild
 * DisplayMetrics on every read. The px and dp properties read density from
 * AppApplication.appContext, so they return 0f while that context is null. The AppUtils object at
 * the end forwards a few of these helpers as plain calls.
 */
package com.melsatra.playlet.utlis

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.hardware.display.DisplayManagerCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.melsatra.playlet.app.AppApplication

/**
 * True if any process in the ActivityManager's running list has exactly this name; matching is by
 * full string equality.
 */
fun Context.isAppProcessesRunningTaskExist(processName: String): Boolean {
  val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  val appList = activityManager.runningAppProcesses
  return appList.any { it.processName == processName }
}

/**
 * Looks only at the process named after the package. If it is absent the result is false;
 * otherwise the result is true only when its importance exactly equals IMPORTANCE_BACKGROUND.
 */
val Context.isAppInBackground get() = run {
  val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
  val appProcesses = activityManager.runningAppProcesses
  //只看本应用的进程。
  val appProcess = appProcesses.firstOrNull { it.processName == packageName }

  if (appProcess == null) {
    false
  } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
  } else {
    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
  }
}

/**
 * Returns 0 when no resource matches the name, type and package, as getIdentifier does.
 */
fun Context.getResourceId(name: String, defType: String, defPackage: String) =
  resources.getIdentifier(name, defType, defPackage)

/**
 * From API 23 the Context overload resolves the color against the current theme; earlier versions
 * use the Resources call without a theme.
 */
fun Context.getColorById(id: Int): Int {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    getColor(id)
  } else {
    resources.getColor(id)
  }
}

/**
 * Resolves the theme attribute to a resource id first, then reads that same attribute from the
 * style with that id. It returns the drawable at index 0, or null if it is unset. The TypedArray
 * is recycled before returning, so it must not be touched afterwards.
 */
@SuppressLint("PrivateResource", "Recycle")
fun Context.getSelectableItemBackground(): Drawable? {
  val typedValue = TypedValue()
  theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
  val typedArray = theme.obtainStyledAttributes(
    typedValue.resourceId,
    intArrayOf(android.R.attr.selectableItemBackground)
  )
  val drawable = typedArray.getDrawable(0)
  typedArray.recycle()
  return drawable
}

fun Context.getColorStateListById(id: Int): ColorStateList {
  return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    resources.getColorStateList(
      id, theme
    )
  } else {
    resources.getColorStateList(id)
  }
}


/**
 * Sets the bounds to the intrinsic size so the drawable can be drawn directly without another
 * setBounds call; the !! throws a NullPointerException when getDrawable returns null.
 */
fun Context.getDrawableById(drawableId: Int): Drawable {
  val drawable = getDrawable(drawableId)
  drawable?.setBounds(
    0, 0,
    drawable.intrinsicWidth,
    drawable.intrinsicHeight
  )
  return drawable!!
}

/**
 * The cast throws ClassCastException unless the resource is a bitmap drawable such as a PNG;
 * vector or shape drawables do not qualify.
 */
fun Context.getBitmapById(drawableId: Int): Bitmap {
  return (getDrawableById(drawableId) as BitmapDrawable).bitmap
}

/**
 * Below API 30 the default display fills every metrics field. From API 30 only widthPixels and
 * heightPixels are set, from the current window bounds, so bounds 0,0 to 1080,2340 give 1080 x
 * 2340.
 */
fun Context.getScreenSize(): DisplayMetrics {
  val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
  val displayMetrics = DisplayMetrics()
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(displayMetrics)
  } else {
    windowManager.currentWindowMetrics.bounds.run {
      val width = right - left to bottom - top
      val point = width.run { Pair(first, second) }

      displayMetrics.widthPixels = point.first
      displayMetrics.heightPixels = point.second
    }
  }

  return displayMetrics
}

/**
 * Fills the full display size without subtracting system decorations. From API 30 the metrics keep
 * their default values when the default display cannot be found.
 */
fun Context.getScreenRealSize(): DisplayMetrics {
  val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
  val displayMetrics = DisplayMetrics()

  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getRealMetrics(displayMetrics)
  } else {
    DisplayManagerCompat.getInstance(this).getDisplay(Display.DEFAULT_DISPLAY)
      ?.getRealMetrics(displayMetrics)
  }
  return displayMetrics
}

/**
 * Each read calls getScreenSize again, so the value follows the current window size.
 */
val Context.screenWidth get() = getScreenSize().widthPixels

val Context.screenHeight get() = getScreenSize().heightPixels

val Context.screenRealWidth get() = getScreenRealSize().widthPixels

val Context.screenRealHeight get() = getScreenRealSize().heightPixels

/**
 * Multiplies by display density and adds 0.5f but keeps the Float, so with density 2.0, 20.px is
 * 40.5f. Callers that need whole pixels truncate it, as getStatusBarHeight does. Yields 0f when
 * the app context is missing or density is zero.
 */
val Int.px get() = (AppApplication.appContext?.resources?.displayMetrics?.density?.takeIf { it != 0f }?.let { this * it + 0.5f } ?: 0f)

/**
 * Divides by density and adds 0.5f, so with density 3.0, 90.dp is 30.5f; zero density or a null
 * app context gives 0f and avoids division by zero.
 */
val Int.dp get(): Float = (AppApplication.appContext?.resources?.displayMetrics?.density?.takeIf { it != 0f }?.let{ this / it + 0.5f} ?: 0f)

/**
 * Starts from a fallback of 20.px truncated to Int, which is 40 at density 2.0. It replaces that
 * with the framework's status_bar_height dimension when the identifier resolves to a positive id,
 * and logs each step at error level through HiLogger.
 */
fun getStatusBarHeight(context: Context): Int {
  var top = 20.px.toInt()
  HiLogger.newInstance().error("common statusBar height:$top")
  val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
  if(resourceId > 0) {
    top = context.resources.getDimensionPixelSize(resourceId)
    HiLogger.newInstance().error("real statusBar height:$top")
  }
  HiLogger.newInstance().error("finally statusBar height:$top")
  return top
}

/**
 * The defaults give a white status bar with dark icons and a black navigation bar with light
 * icons. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so the window colors assigned at the end take
 * effect.
 */
fun Activity.setSystemBarStyle(
    @ColorInt statusBarColor: Int = Color.WHITE,
    isStatusBarLightMode: Boolean = true,
    @ColorInt navigationBarColor: Int = Color.BLACK,
    isNavigationBarLightMode: Boolean = false
) {
    val activity = this
    val decorView = activity.window.decorView

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // On API 21 and 22 a translucent status flag would override the status color set at the end,
    // so the flag is cleared.
    if (Build.VERSION.SDK_INT in arrayOf(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1
            )
    ) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    // Only transparent or white status bars get the edge-to-edge or light-icon handling; other
    // colors skip straight to the bar flags.
    if (statusBarColor == Color.TRANSPARENT || statusBarColor == Color.WHITE) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The window now draws behind the system bars, so the listener pads the content view's
            // bottom by the navigation bar inset, keeping its other padding. It then passes the
            // insets to default handling and returns the result. It throws if android.R.id.content
            // is not found.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)

            decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
                val navigationInsets =
                    windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                val content = view.findViewById<View>(android.R.id.content)!!
                content.setPadding(
                    content.paddingLeft, content.paddingTop, content.paddingRight, navigationInsets.bottom
                )
                val compat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
                ViewCompat.onApplyWindowInsets(view, compat).toWindowInsets()!!
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light status icons exist from API 23; below that the status bar is made translucent
            // instead.
            activity.changeStatusBarMode(isStatusBarLightMode)
        } else {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }
    }

    // Before API 30, layout flags extend content under the status bar; from API 30
    // WindowInsetsControllerCompat sets the icon appearance and shows the bars.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility
                .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        // setNavigationBarLightMode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Setting the flag and then toggling it with xor clears it when light icons are
            // wanted, so the result depends only on isNavigationBarLightMode, whatever the view's
            // prior state.
            decorView.systemUiVisibility =
                decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            if (!isNavigationBarLightMode) {
                decorView.systemUiVisibility = decorView.systemUiVisibility xor (
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
            }
        }

        // transparent navigation bar: lay out behind it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && navigationBarColor == Color.TRANSPARENT
        ) {
            decorView.systemUiVisibility =
                decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        }
    } else {

        WindowInsetsControllerCompat(activity.window, decorView).apply {
            this.isAppearanceLightStatusBars = isStatusBarLightMode
            // A transparent navigation bar always gets dark icons, even when
            // isNavigationBarLightMode is false.
            this.isAppearanceLightNavigationBars = navigationBarColor == Color.TRANSPARENT || isNavigationBarLightMode
            this.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    // Applied last, on every version path.
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navigationBarColor
}

/**
 * The flag is first forced on, then removed by xor when isLightMode is false, so light mode yields
 * dark status icons while other systemUiVisibility bits are kept.
 */
fun Activity.changeStatusBarMode(isLightMode: Boolean) {
    val decorView = window.decorView;
    decorView.systemUiVisibility =
        decorView.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    if (!isLightMode) {
        decorView.systemUiVisibility = decorView.systemUiVisibility xor (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

/**
 * Lays the window out behind the bars, keeps the status bar and cutout area visible and hides the
 * navigation bar; a swipe shows it temporarily without leaving this mode.
 */
fun Activity.setFullScreenMode() {
  WindowCompat.setDecorFitsSystemWindows(window, false)
  WindowInsetsControllerCompat(window, window.decorView).run {
    show(WindowInsetsCompat.Type.displayCutout())
    show(WindowInsetsCompat.Type.statusBars())
    hide(WindowInsetsCompat.Type.navigationBars())
    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
  }
}

/**
 * Applies the same settings as the Activity version to the dialog's own window, and does nothing
 * when the dialog has no window.
 */
fun Dialog.setFullScreenMode() {
  window?.run {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    WindowInsetsControllerCompat(this, this.decorView).run {
      show(WindowInsetsCompat.Type.displayCutout())
      show(WindowInsetsCompat.Type.statusBars())
      hide(WindowInsetsCompat.Type.navigationBars())
      systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
  }
}

/** The functions above under the name callers reach them by. */
object AppUtils {
  fun getColorById(context: Context, id: Int): Int = context.getColorById(id)

  fun getStatusBarHeight(context: Context): Int = com.melsatra.playlet.utlis.getStatusBarHeight(context)

  fun getPx(value: Int): Float = value.px

  fun getDp(value: Int): Float = value.dp

  fun getScreenRealWidth(context: Context): Int = context.screenRealWidth
}
