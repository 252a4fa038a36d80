package com.melsatra.playlet.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Woven around functions marked {@link Log}: logs the call with its arguments, then its result and
 * how long it took.
 */
@Aspect
public class LogAspect {

    @Around("execution(@com.melsatra.playlet.aop.Log * *(..)) && @annotation(log)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        String name = joinPoint.getSignature().getDeclaringType().getSimpleName() + "." + joinPoint.getSignature().getName();
        Timber.tag("Log").d("⇢ %s %s %s", log.value(), name, Arrays.toString(joinPoint.getArgs()));
        long start = SystemClock.elapsedRealtime();
        Object result = joinPoint.proceed();
        long time = SystemClock.elapsedRealtime() - start;
        boolean isVoid = joinPoint.getSignature() instanceof MethodSignature
                && ((MethodSignature) joinPoint.getSignature()).getReturnType() == void.class;
        Timber.tag("Log").d("⇠ %s %s [%dms]%s", log.value(), name, time, isVoid ? "" : " = " + result);
        return result;
    }
}
