/*
 * Runs one report request once: track() refuses a second call, caches the request if the reporting
 * SDK is not initialised, runs the config's main-thread interceptors on the calling thread, and
 * then hands an AsyncCall to ReportDispatcher. On a pool thread the AsyncCall reports to each
 * target separately, building a chain of ValidityCheckInterceptor, the config interceptors that
 * match the target's platform, and StrategiesInterceptor, over request.clone(). A response code of
 * 0 counts as success and goes to onSuccess, and any other code goes to onFailed. Each path that
 * ends an AsyncCall tells the dispatcher it finished, so its slot can go to a waiting call.
 */
package com.q1.common.reporter.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.interceptor.StrategiesInterceptor;
import com.q1.common.reporter.interceptor.ValidityCheckInterceptor;
import com.q1.common.reporter.interf.IReportCall;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public class ReportCall implements IReportCall {
    private boolean executed = false;
    private ReportRequest request;

    public ReportCall(ReportRequest request) {
        this.request = request;
    }

    public ReportResponse executeMainInterceptor(ReportRequest request, ReportCallback callback) {
        List<ReportInterceptor> mainInterceptor = ReportRepository.getInstance().getConfig().getMainThreadInterceptors();
        // No main interceptors gives a code 0 response, which track treats as leave to continue.
        if (mainInterceptor.size() == 0) {
            return new ReportResponse.ReportResponseBuilder().code(0).build();
        }
        RealInterceptorChain interceptorChain = new RealInterceptorChain(
                mainInterceptor, null, request, 0);
        return interceptorChain.proceed(request);
    }


    public ReportRequest getRequest() {
        return request;
    }

    @Override
    public void track() {
        track(new DefaultReportCallback());
    }

    @Override
    public void track(ReportCallback callback) {
        // The flag is set under the object's lock so two threads calling track at once cannot both
        // pass; the call stays used up even when the request is only cached.
        synchronized (this) {
            if (executed) throw new IllegalStateException("Already Executed");
            executed = true;
        }
        // Cached requests are resent later by ReportRetry.retryInitBeforeRequests, which builds a
        // new ReportCall for each.
        if (!ReportRepository.getInstance().isInit()) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, "上报SDK未初始化, " + "缓存ReportRequest信息：" + request.toString());
            ReportRepository.getInstance().addInitBeforeSdkReport(request);
            return;
        }

        ReportResponse mainInterceptorResponse = executeMainInterceptor(request, callback);
        // Any non-zero code from a main interceptor stops the report here, and no callback is
        // made.
        if (mainInterceptorResponse.getCode() != 0) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, "MainInterceptor return error");
            return;
        }
        ReportDispatcher.getInstance().enqueue(new AsyncCall(callback));
    }


    final class AsyncCall implements Runnable {

        private ReportCallback reportCallback;

        public AsyncCall(ReportCallback reportCallback) {
            this.reportCallback = reportCallback;
        }

        /**
         * Keeps only strategies whose target equals this target; a null target gives an empty
         * list, while a null strategy set gives null.
         */
        private ArrayList<ReportStrategy> getFilterStrategies(ReportTarget target) {
            HashSet<ReportStrategy> strategies = ReportRepository.getInstance().getConfig().getReportStrategies();
            if (strategies == null) {
                CommLogUtils.e(Q1Tag.Q1_REPORT, "上报策略为空");
                return null;
            }
            ArrayList<ReportStrategy> filterStrategy = new ArrayList<>();
            for (ReportStrategy strategy : strategies) {
                if (target == null || !target.equals(strategy.getReportTarget())) {
                    continue;
                }
                filterStrategy.add(strategy);
            }
            return filterStrategy;
        }

        private ReportResponse getResponseWithInterceptorChain(ReportTarget target) {
            List<ReportInterceptor> interceptors = new ArrayList<>();
            interceptors.add(new ValidityCheckInterceptor());
            List<ReportInterceptor> filterInterceptors = getFilterInterceptors(target);
            if (filterInterceptors != null && filterInterceptors.size() > 0) {
                interceptors.addAll(filterInterceptors);
            }
            interceptors.add(new StrategiesInterceptor());
            ArrayList<ReportStrategy> filterStrategies = getFilterStrategies(target);
            ReportRequest clone = request.clone();
            RealInterceptorChain realInterceptorChain = new RealInterceptorChain(interceptors, filterStrategies, clone, 0);
            return realInterceptorChain.proceed(clone);
        }

        /**
         * If the pool rejects the task, the failure is reported with a null target and the call is
         * removed from the dispatcher's running queue here; when submission succeeds, run() does
         * that removal instead.
         */
        void executeOn(ExecutorService executorService) {
            boolean success = false;
            try {
                executorService.execute(this);
                success = true;
            } catch (RejectedExecutionException e) {
                InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                ioException.initCause(e);
                reportCallback.onFailed(ReportCall.this, null, new RuntimeException(ioException));
            } finally {
                if (!success) {
                    ReportDispatcher.getInstance().finished(this);
                }
            }
        }


        /**
         * An interceptor is kept when its platform matches the target's platform or is ALL; for
         * example THINKING_GAME maps to THINKING, so interceptors for BC are skipped.
         */
        public List<ReportInterceptor> getFilterInterceptors(ReportTarget target) {
            List<ReportInterceptor> interceptors = ReportRepository.getInstance().getConfig().getInterceptors();
            if (interceptors == null) {
                CommLogUtils.e(Q1Tag.Q1_REPORT, "上报拦截器为空");
                return null;
            }
            ReportTarget.Platform targetPlatform = ReportTarget.getTargetPlatform(target);
            ArrayList<ReportInterceptor> filterInterceptors = new ArrayList<>();
            for (ReportInterceptor interceptor : interceptors) {
                ReportTarget.Platform interceptorPlatform = interceptor.targetPlatform();
                if (targetPlatform.equals(interceptorPlatform) || ReportTarget.Platform.ALL.equals(interceptorPlatform)) {
                    filterInterceptors.add(interceptor);
                }
            }
            return filterInterceptors;
        }

        @Override
        public void run() {
            HashSet<ReportTarget> targets = request.getReportTargets();
            // With no targets there is one onFailed with a null target, then finished frees the
            // dispatcher slot.
            if (targets == null || targets.isEmpty()) {
                reportCallback.onFailed(ReportCall.this, null, new RuntimeException("上报目标为空"));
                ReportDispatcher.getInstance().finished(this);
                return;
            }
            // The finally block frees the slot even if an interceptor or callback throws midway;
            // targets not yet reached then get no callback.
            try {
                for (ReportTarget target : targets) {
                    ReportResponse reportResponse = getResponseWithInterceptorChain(target);
                    // Each target gets its own callback, so a request with two targets produces
                    // two callbacks whose outcomes may differ.
                    if (reportResponse.getCode() == 0) {
                        reportCallback.onSuccess(ReportCall.this, target, reportResponse);
                    } else {
                        reportCallback.onFailed(ReportCall.this, target, new RuntimeException(reportResponse.getMsg()));
                    }
                }
            } finally {
                ReportDispatcher.getInstance().finished(this);
            }
        }
    }
}
