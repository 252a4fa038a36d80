/*
 * Wraps the default EventBus so that posts go out as EventMessage objects carrying a tag, and
 * subscribers take EventMessage and branch on that tag. Registration skips objects that are
 * already registered. It registers only objects whose class, or a superclass outside java., javax.
 * and android., declares a one-parameter @Subscribe method.
 */
package com.melsatra.base.event

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object EventbusManager {

    fun register(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)){
            return
        }

        // Skipping objects that have no such method avoids the exception EventBus throws when it
        // registers a class without subscriber methods.
        if (haveAnnotation(subscriber)) {
            //只注册一次，不注册重复的subscriber
            EventBus.getDefault().register(subscriber)
        }
    }

    fun registerSticky(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)){
            return
        }

        if (haveAnnotation(subscriber)) {
            //只注册一次，不注册重复的subscriber
            EventBus.getDefault().register(subscriber)
        }
    }
    fun unregister(subscriber: Any) {
        if (haveAnnotation(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    // tag 为事件标记，建议用 EventTags 中的常量
    fun post(event: Any, tag: String?) {
        EventBus.getDefault().post(EventMessage(tag, event))
    }

    // tag 为事件标记，建议用 EventTags 中的常量
    fun postSticky(event: Any, tag: String?) {
        EventBus.getDefault().postSticky(EventMessage(tag, event))
    }

    /**
     * EventBus keys sticky events by class, so everything sent through postSticky is stored under
     * EventMessage's class and only the latest one is kept.
     */
    fun <T> removeStickyEvent(eventType: Class<T>): T? {
        return EventBus.getDefault().removeStickyEvent(eventType)
    }
    fun clear(){
        EventBus.clearCaches()
    }
    //--------------------------------------------------------------------------------------------

    private fun haveAnnotation(subscriber: Any): Boolean {
        var clazz: Class<*>? = subscriber.javaClass
        var skipSuperClasses = false
        while (clazz != null && !isSystemCalss(clazz.name) && !skipSuperClasses) {
            var subscribes = try {
                clazz.declaredMethods
            } catch (e: Throwable) {
                // 退回到公开方法，且不再检查父类
                skipSuperClasses = true
                // If declared methods can't be read, public methods (which include inherited ones)
                // are checked instead and the walk stops after this class; if both reads fail, the
                // result is false.
                try {
                    clazz.methods
                } catch (ex: Throwable) {
                    break
                }
            }

            for (method in subscribes) {
                if (method.parameterTypes.size == 1) {
                    if (method.isAnnotationPresent(Subscribe::class.java)) {
                        return true
                    }
                }
            }

            clazz = clazz.getSuperclass()
        }

        return false
    }


    private fun isSystemCalss(name: String): Boolean {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
    }
}
