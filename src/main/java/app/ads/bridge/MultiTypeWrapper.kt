/*
 * Wraps one untyped value tagged with an integer type code, and each interface method casts that
 * value to whatever its role needs. Each constructor picks the code and the value, and every
 * method assumes the matching constructor was used, so a method called on a wrapper built for
 * another role typically fails at its cast. The interstitial callbacks lock the
 * InterstitialManager and drop calls from a wrapper that is no longer its wrappedListener. They
 * update the manager's state, then notify the outer listener outside the lock. Map-backed
 * instances serve as a per-AdUnit backoff table, and the companion lazily builds a per-activity
 * listener registry.
 */
package app.ads.bridge

import android.animation.Animator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentHost
import androidx.fragment.app.SpecialEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import app.ads.ActivityCallbacks
import app.ads.AdRegistry
import app.ads.AdSession
import app.ads.AppBrainConfig
import app.ads.BannerViewController
import app.ads.CacheMap
import app.api.InterstitialBuilder
import app.ads.InterstitialManager
import app.ads.PendingAd
import app.ads.SettingsCache
import app.ads.StateCallback
import app.ads.TaskHelper
import check.Requirements
import compat.ContentInfoCompatHolder
import app.ads.ConfigStore as RemoteConfig
import control.Finishable
import edit.EditTextHelper
import events.EventDispatcher
import events.EventListener
import focus.ViewFocusRunnable
import holders.TypedHolder
import inputcontent.InputContentApi25
import interstitial.ActivityListener
import app.api.AdUnit
import app.sdk.InterstitialListener
import app.ads.InterstitialOptions
import settings.Settings
import state.StateNames
import store.BridgeHandler
import store.BridgeRequest
import text.TextViewHelper
import util.Checks
import util.Provider
import app.util.UiThread
import viewcompat.ContentBuilder
import viewcompat.ContentData
import viewcompat.ContentSource
import viewcompat.ViewCompatHolder
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.WeakHashMap

class MultiTypeWrapper : ValueHolder, Provider, StateCallback, InterstitialListener,
    ContentBuilder, ContentSource, BridgeHandler, Finishable, ViewModelProvider.Factory {


    /**
     * Holds the lazily created registry wrapper shared by every registerActivityListener call.
     */
    companion object {
        @JvmField
        var instance: MultiTypeWrapper? = null

        @JvmStatic
        fun formatTimeDelta(t: Long, delta: Long): String {
            // Both values are divided by 1000 with integer truncation, so t=12345 and delta=1999
            // give "time=12&delta=1".
            return "time=${t / 1000}&delta=${delta / 1000}"
        }

        @JvmStatic
        fun registerActivityListener(activity: Activity?, listener: ActivityListener) {
            if (activity == null) {
                Log.println(
                    Log.WARN,
                    "AppBrain",
                    "Activity not found from Context, couldn't register lifecycle listener. Mediated ads may not work optimally."
                )
                return
            }
            // The first call creates a type-4 wrapper holding a WeakHashMap and registers
            // lifecycle callbacks on the application once. Later calls reuse that wrapper.
            if (this.instance == null) {
                val created = MultiTypeWrapper(4, false)
                created.value = WeakHashMap<Activity, MutableSet<ActivityListener>>()
                this.instance = created
                activity.application.registerActivityLifecycleCallbacks(ActivityCallbacks(created, 0))
            }
            val current = this.instance!!
            // A destroyed activity gets no entry. The weak keys let entries disappear once an
            // activity is collected, and the HashSet keeps a listener registered twice for the
            // same activity only once.
            if (!activity.isDestroyed) {
                val listeners = current.value as WeakHashMap<Activity, MutableSet<ActivityListener>>
                var set = listeners[activity]
                if (set == null) {
                    set = HashSet()
                    listeners[activity] = set
                }
                set.add(listener)
            }
        }
    }

    /**
     * The flag is ignored and value stays null until the caller assigns it, as
     * registerActivityListener does.
     */
    constructor(type: Int, noValue: Boolean) {
        this.type = type
    }

    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * Stores the function under type 20. invokeWith later calls it with each request.
     */
    constructor(produceNewData: (BridgeRequest) -> Any?) : this(
        produceNewData, 20
    )

    /**
     * On API 30 and later the inner value is a ViewCompatHolder with its view set; before that it
     * is a nested type-13 MultiTypeWrapper around the view. Either way the outer type is 14.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val result = ViewCompatHolder(view, 13)
            result.view = view
            result
        } else {
            MultiTypeWrapper(view, 13)
        },
        14
    )

    /**
     * Only the insets controller is set here, and the holder's view stays null.
     */
    constructor(insets: WindowInsetsController?) : this(
        ViewCompatHolder(null, 13).apply {
            this.controller = insets
        },
        14
    )


    constructor(eventType: Int) {
        this.type = eventType
        when (eventType) {
            6 -> value = StringBuilder()
            7 -> value = SettingsCache(Settings.instance.current())
            15 -> {
                // Evaluates to 134 plus 1, so the map is created with capacity 135.
                val capacity = Math.ceil(133.3333282470703).toInt() + 1
                value = CacheMap(capacity)
            }
            // Shares the EventDispatcher singleton rather than creating a new object.
            19 -> value = EventDispatcher.instance
            23 -> value = LinkedHashSet<EventListener>()
            else -> value = CacheMap(0, 0.toByte())
        }
    }

    constructor(initializers: Array<ViewModelInitializer<*>>) : this(
        initializers, 29
    )

    constructor(view: TextView?) {
        this.type = 22
        // A null view throws here with the given message, before the helper is created.
        Requirements.requireNonNull(view, "textView cannot be null")
        this.value = TextViewHelper(view)
    }

    constructor(text: EditText?) {
        this.type = 21
        // A null EditText is rejected before the helper is built, the same way as for TextView.
        Requirements.requireNonNull(text, "editText cannot be null")
        this.value = EditTextHelper(text)
    }

    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        this.type = 17
        // API 25 and later get InputContentApi25; older releases store the three values in a
        // TypedHolder tagged 5.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.value = InputContentApi25(uri, description, linkUri)
        } else {
            this.value = TypedHolder(uri, description, linkUri, 5)
        }
    }

    /**
     * Type 12 holds a finished ContentInfo. getClip, getFlags2, getSourceHolder, getContentInfo
     * and toString read from it.
     */
    constructor(contentInfo: ContentInfo) : this(contentInfo, 12)

    /**
     * Type 11 holds a builder made from the clip and source. setUri, setFlags and setExtras modify
     * it, and build turns it into a type-12 wrapper.
     */
    constructor(data: ClipData, i: Int) : this(ContentInfoCompatHolder.getBuilder(data, i), 11)

    /**
     * Set once by every constructor. finish and toString branch on it, and it records which cast
     * the other methods may safely apply.
     */
    @JvmField
    val type: Int

    @JvmField
    var value: Any? = null

    override fun provide(): Any? {
        // The builder holds no context: the SDK starts with the process's application.
        AppBrainConfig.init(Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context)
        // Expects a type whose value is an InterstitialBuilder. Every call builds a new manager
        // from the builder's options, listener and preload flag, plus an interval read from remote
        // config with a default of 0.
        val config = value as InterstitialBuilder
        val loader = InterstitialOptions(config)
        val listener = config.listener
        val interval = app.proto.AdSettings(RemoteConfig.intValue("intldint", 0, "intldsam").toLong())
        val enabled = config.preloadEnabled
        return InterstitialManager(loader, interval, listener, enabled)
    }

    override fun onClose() {
        (value as AdSession).close()
    }

    override fun build(): ContentData {
        // Builds the ContentInfo and wraps it in a new type-12 wrapper, so the builder wrapper can
        // still be changed afterwards.
        return ContentData(MultiTypeWrapper((value as ContentInfo.Builder).build()))
    }

    override fun onError() {
        AdSession.handleError(value as AdSession)
    }

    override fun onInterstitialClick() {
        val maxValue = value as InterstitialManager

        synchronized(maxValue) {
            // The identity check drops callbacks from a wrapper the manager has replaced.
            // checkState only reports an unexpected state, so the next line still has to return.
            if (this@MultiTypeWrapper !== maxValue.wrappedListener) return
            val shouldReturn = maxValue.isShowing
            Checks.checkState(
                shouldReturn,
                "Unexpected state in onInterstitialClick: " + StateNames.describe(maxValue.state)
            )
            if (!shouldReturn) return
        }

        // The listener is called after the synchronized block so its code never runs while holding
        // the manager's monitor.
        val listener = (value as InterstitialManager).listener
        listener?.onInterstitialClick()
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun onInterstitialDismiss(showedBlackScreen: Boolean) {
        // Unlike the other callbacks, this takes no lock here and leaves the identity and state
        // checks to onDismissed.
        val maxValue = value as InterstitialManager
        // Dismissal is forwarded only if onDismissed accepts it; the dismiss callback then runs on the UI
        // thread.
        if (maxValue.onDismissed(this)) {
            val listener = maxValue.listener
            if (listener != null) listener.onInterstitialDismiss(
                showedBlackScreen
            )
            val d = maxValue.dismissCallback
            if (d != null) {
                UiThread.post(d)
            }
        }
    }

    override fun onInterstitialFailedToLoad(errorCode: Int) {
        // The decision is made inside the lock and stored here, so the listener can be called
        // after the lock is released.
        var valid = false
        val maxValue = value as InterstitialManager
        synchronized(maxValue) {
            if (this@MultiTypeWrapper !== maxValue.wrappedListener) return
            if (maxValue.isShowing) {
                Log.println(
                    Log.WARN,
                    "AppBrain",
                    "Interstitial loading error while showing"
                )
                // While showing, the listener hears about the error only if the dismissal still
                // validates.
                valid = maxValue.onDismissed(this@MultiTypeWrapper)
            } else {
                val state = maxValue.state
                // While preloading, a failure records a backoff for the ad id and moves the manager
                // to idle. Any other state is reported and the listener is not told.
                if (state == InterstitialManager.STATE_PRELOADING) {
                    Checks.checkState(
                        maxValue.wrappedListener != null,
                        "wrappedListener.onAdFailedToLoad() should only be called when mediating"
                    )
                    InterstitialManager.preloadDelayPolicy.recordRequest(maxValue.adRequest.adId)
                    maxValue.setState(InterstitialManager.STATE_IDLE)
                    valid = true
                } else {
                    Checks.fail("Unexpected state in onInterstitialFailedToLoad: " + StateNames.describe(state))
                }
            }
        }
        if (!valid) return
        val listener = (value as InterstitialManager).listener
        listener?.onInterstitialFailedToLoad(errorCode)
    }

    override fun finish() {
        // Type 24 ends an Animator; every other type is treated as a SpecialEffect and completed.
        if (type == 24) {
            (value as Animator).end()
        } else {
            (value as SpecialEffect).complete()
        }

    }

    override fun getFlags2(): Int {
        return (value as ContentInfo).flags
    }

    override fun onInterstitialPresented() {
        // Follows the same pattern as onInterstitialClick: drop stale wrappers, report and stop
        // when not showing, then notify outside the lock.
        val maxValue = value as InterstitialManager

        synchronized(maxValue) {
            if (this@MultiTypeWrapper !== maxValue.wrappedListener) return
            val shouldReturn = maxValue.isShowing
            Checks.checkState(
                shouldReturn,
                "Unexpected state in onInterstitialPresented: " + StateNames.describe(maxValue.state)
            )
            if (!shouldReturn) return
        }

        val listener = (value as InterstitialManager).listener
        listener?.onInterstitialPresented()

    }

    override fun getContentInfo(): ContentInfo? {
        return value as ContentInfo?
    }

    override fun setUri(uri: Uri?) {
        // The !! throws NullPointerException when no builder is stored.
        ContentInfoCompatHolder.setLinkUri((value as ContentInfo.Builder?)!!, uri)
    }

    override fun invokeWith(req: BridgeRequest): Any? {
        // Only valid for type 20, where the constructor stored the function.
        return (value as ((req: BridgeRequest) -> Any?)).invoke(req)
    }

    override fun onInterstitialLoaded() {
        val interstitialManager = value as InterstitialManager
        synchronized(interstitialManager) {
            // A stale wrapper returns here silently, and no state change or listener call happens.
            if (this@MultiTypeWrapper !== interstitialManager.wrappedListener) return
            val state = interstitialManager.state
            // A successful load clears the ad id's backoff entry and moves the manager to preloaded;
            // in any other state the listener is not told.
            if (state == InterstitialManager.STATE_PRELOADING) {
                Checks.checkState(
                    interstitialManager.wrappedListener != null,
                    "wrappedListener.onAdLoaded() should only be called when mediating"
                )
                InterstitialManager.preloadDelayPolicy.removeEntry(interstitialManager.adRequest.adId)
                interstitialManager.setState(InterstitialManager.STATE_PRELOADED)
            } else {
                Checks.fail("Unexpected state in onInterstitialLoaded: " + StateNames.describe(state))
                return
            }
        }
        val listener = (value as InterstitialManager).listener
        listener?.onInterstitialLoaded()
    }

    override fun getSourceHolder(): Int {
        return (value as ContentInfo?)!!.source
    }

    override fun setFlags(flags: Int) {
        ContentInfoCompatHolder.setFlagsCompat((value as ContentInfo.Builder?)!!, flags)
    }

    // Drops entries idle for 30 minutes past their delay, then starts or doubles the delay for the key.
    @Synchronized
    fun recordRequest(key: AdUnit?) {

        // Removing expired entries before the lookup means a key whose entry lapsed starts again
        // at 2000 ms instead of doubling.
        val it = (value as MutableMap<AdUnit, PendingAd>).values.iterator()
        while (it.hasNext()) {
            val unit = it.next()
            if (SystemClock.elapsedRealtime() > unit.lastAttempt + unit.backoff + 1800000L) {
                it.remove()

            }
        }

        // The entry is removed and put back under the same key, which may be null. Trace for
        // repeated failures: 2000, 4000, 8000 and so on up to 128000, then 256000. After that the
        // value exceeds 128000 and stays at 256000.
        var unit = (value as MutableMap<AdUnit, PendingAd>).remove(key)
        if (unit == null) {
            unit = PendingAd()
            unit.lastAttempt = SystemClock.elapsedRealtime()
            unit.backoff = 2000L
        } else {
            unit.lastAttempt = SystemClock.elapsedRealtime()
            if (unit.backoff <= 128000L) {
                unit.backoff *= 2
            }
        }
        (value as MutableMap<AdUnit?, PendingAd>)[key] = unit
    }

    fun applyTo(view: View?) {
        // A null view destroys the banner. Otherwise the view's layout params are copied into
        // centred FrameLayout params, defaulting to MATCH_PARENT by WRAP_CONTENT, and the view
        // replaces every child of the parent. The listener hears the result in both cases.
        val banner = value as BannerViewController
        val shown: Boolean
        if (view == null) {
            banner.destroyBanner()
            shown = false
        } else {
            val lp = view.layoutParams
            val params: FrameLayout.LayoutParams
            if (lp == null) {
                params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            } else {
                params = FrameLayout.LayoutParams(lp)
            }
            params.gravity = Gravity.CENTER
            val parentView: ViewGroup = banner.container.parentView
            parentView.removeAllViews()
            parentView.addView(view, params)
            shown = true
        }
        banner.listener.onBannerShown(shown)
    }

    override fun toString(): String {
        // Type 6 returns the text built so far by appendParam.
        if (type == 6) {
            return (value as StringBuilder).toString()
        }
        if (type == 12) {
            // Type 12 shows the wrapped ContentInfo's own text inside the braces.
            return "ContentInfoCompat{" + (value as ContentInfo?) + "}"

        }
        return super.toString()
    }

    /**
     * Appends "&key=value" with no encoding. A null key or value is appended as the text "null".
     */
    fun appendParam(key: String?, value: String?) {
        (this.value as StringBuilder).append("&").append(key).append("=").append(value)
    }

    /**
     * Synchronized on this wrapper, so it excludes recordRequest and getRemainingTime on the same
     * map.
     */
    @Synchronized
    fun removeEntry(adUnit: AdUnit?) {
        (value as MutableMap<AdUnit, PendingAd>).remove(adUnit)
    }

    @Synchronized
    fun getRemainingTime(key: AdUnit?): Long {
        // A missing key yields 0. Example: lastAttempt=10000 and backoff=4000 give 1500 at time
        // 12500, and 0 at time 15000 because the negative difference is clamped.
        val unit: PendingAd = (value as MutableMap<AdUnit, PendingAd>)[key] ?: return 0L
        // An entry more than 30 minutes past its delay counts as expired and returns 0, just like
        // an absent key.
        if (SystemClock.elapsedRealtime() > unit.lastAttempt + unit.backoff + 1800000L) return 0L
        val remaining = unit.lastAttempt + unit.backoff - SystemClock.elapsedRealtime()
        return if (remaining >= 0L) remaining else 0L
    }

    @Synchronized
    fun removeListener(listener: EventListener) {
        (value as LinkedHashSet<EventListener>).remove(listener)
    }

    fun execPendingTransactions() {
        (value as FragmentHost).transactions.execPendingActions()
    }

    fun focusView() {
        // A null stored view makes this a no-op.
        val view: View = (value as View?) ?: return
        val viewHasFocus: View?
        if (view.isInEditMode || view.onCheckIsTextEditor()) {
            view.requestFocus()
            viewHasFocus = view
        } else {
            viewHasFocus = view.rootView.findFocus()
        }
        // With nothing focused, the window's content view is used, and if that is missing too
        // nothing is posted.
        val v = viewHasFocus ?: view.rootView.findViewById<View>(android.R.id.content)

        // A view whose window lacks focus gets no runnable posted.
        if (v?.hasWindowFocus() == false) return
        v?.post(ViewFocusRunnable(v, 2))
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always throws, so callers must use the overload that takes CreationExtras.
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        var modelInitializer: ViewModel? = null
        val initializers = value as Array<ViewModelInitializer<*>>

        // The loop never breaks, so every matching initializer runs and the last match wins. A
        // match whose result is not a ViewModel resets the result to null.
        initializers.forEach { d ->

            if (d.clazz == modelClass) {
                modelInitializer = d.initializer.invoke(extras) as? ViewModel
            }
        }
        // When no initializer matches, or the last match gives null, an IllegalArgumentException
        // names the requested class.
        return (modelInitializer
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T

    }

    override fun onShow() {
        // Looks up the registered ad by the session's adId and passes it to TaskHelper.show with
        // code 4.
        TaskHelper.show(AdRegistry.getAd((value as AdSession).adId), 4)
    }

    override fun setExtras(extras: Bundle?) {
        // Like setUri and setFlags, this throws NullPointerException when the builder is null.
        ContentInfoCompatHolder.setExtras((value as ContentInfo.Builder?)!!, extras)
    }
}
