package com.melsatra.playlet.aop;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Woven around functions marked {@link SingleClick}: drops a call for the same view (or the same
 * arguments) less than a second after the last one that went through.
 */
@Aspect
public class SingleClickAspect {

    private static final long INTERVAL = 1000;

    private long mLastTime;
    private String mLastTag;

    @Around("execution(@com.melsatra.playlet.aop.SingleClick * *(..))")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        StringBuilder tag = new StringBuilder(joinPoint.getSignature().toLongString());
        for (Object arg : joinPoint.getArgs()) {
            tag.append('#').append(arg instanceof View ? ((View) arg).getId() : String.valueOf(arg));
        }
        long now = SystemClock.uptimeMillis();
        if (now - mLastTime < INTERVAL && tag.toString().equals(mLastTag)) {
            return null;
        }
        mLastTime = now;
        mLastTag = tag.toString();
        return joinPoint.proceed();
    }
}
