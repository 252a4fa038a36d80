/*
 * Wraps android.util.Log behind one tag and one on/off switch. Every level method and
 * printStackTrace hand their body to checkLogIsEnabled, which runs it only when isEnabled is true.
 * Instances come from the constructor, from newInstance, or from the lazily created shared
 * singleton.
 */
package com.melsatra.playlet.utlis

import android.util.Log

@Suppress("unused", "MemberVisibilityCanBePrivate")
class HiLogger(
    private val tagName: String = "HiLogger",
    private val isEnabled: Boolean = false,
) {

    /** 日志打印方法集
     * @msg 日志内容
     * @throwable 异常对象
     */
    @JvmOverloads
    fun info(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.i(tagName, msg, throwable)
    }

    @JvmOverloads
    fun debug(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.d(tagName, msg, throwable)
    }

    @JvmOverloads
    fun verb(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.v(tagName, msg, throwable)
    }

    @JvmOverloads
    fun error(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.e(tagName, msg, throwable)
    }

    @JvmOverloads
    fun waring(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.w(tagName, msg, throwable)
    }

    @JvmOverloads
    fun wtf(msg: String? = null, throwable: Exception? = null) = checkLogIsEnabled {
        Log.wtf(tagName, msg, throwable)
    }

    fun printStackTrace(throwable: Throwable?) = checkLogIsEnabled {
        throwable?.printStackTrace()
    }

    /** 检查是否处于调试模式 */
    private fun checkLogIsEnabled(doSomething: () -> Unit) {
        // With isEnabled false the lambda is never invoked, so nothing reaches Log or the console.
        if (isEnabled) {
            doSomething()
        }
    }

    companion object {

        /**
         * Holds the shared instance; it is set once by singleton() and never replaced.
         */
        private var instance: HiLogger? = null

        /**
         * @param tagName    默认Log的标签
         * @param isEnabled  构造函数,默认是否打印log 日志
         * @return           日志类实例
         */
        @JvmStatic
        fun newInstance(tagName: String = "HiLogger", isEnabled: Boolean = false): HiLogger {
            return HiLogger(tagName, isEnabled)
        }

        @JvmStatic
        fun singleton(): HiLogger {
            // The outer test skips locking once the instance exists. The inner test stops two
            // threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(HiLogger::class.java) {
                    if (instance == null) {
                        // This is built with the default isEnabled of false, so the shared
                        // instance logs nothing.
                        instance = HiLogger("HiLogger")
                    }
                }
            }
            return instance!!
        }
    }
}
