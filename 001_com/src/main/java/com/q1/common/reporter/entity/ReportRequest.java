/*
 * An event is assembled through the nested Builder and frozen into a request whose action and
 * creation time never change, then handed to a ReportCall by newCall or track. A request shares
 * its maps and target set with the builder that made it; clone returns a copy whose collections
 * can change independently.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.core.ReportCall;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * One event: its action, parameters, extra parameters, targets and creation time.
 */
public class ReportRequest implements Cloneable {
    private final String action;
    private HashMap<String, Object> paramsMaps;
    private HashMap<String, Object> reportExtMaps;
    private HashSet<ReportTarget> reportTargets;
    private final long createTime;

    private ReportRequest(Builder builder) {
        // Takes the builder's collections themselves, not copies, so two build calls on one
        // builder yield requests sharing the same maps and set.
        action = builder.action;
        paramsMaps = builder.paramsMaps;
        reportExtMaps = builder.reportExtMaps;
        reportTargets = builder.reportTargets;
        // Stamped when build runs, not when the Builder was created.
        createTime = System.currentTimeMillis();
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, Object> getParamsMaps() {
        return paramsMaps;
    }

    public HashMap<String, Object> getReportExtMaps() {
        return reportExtMaps;
    }

    public HashSet<ReportTarget> getReportTargets() {
        return reportTargets;
    }

    /** creation time in seconds, as the BC reports send it (start and login time) */
    public String getCreateTime() {
        // Integer division truncates, e.g. 12999 ms gives "12".
        return String.valueOf(createTime / 1000);
    }

    public long getCreateTimeMillis() {
        return createTime;
    }

    /** A copy whose maps and target set can change without touching this one. */
    @Override
    public ReportRequest clone() {
        try {
            // super.clone copies action and createTime; the three collections are then swapped for
            // shallow copies, so their values are still shared.
            ReportRequest clone = (ReportRequest) super.clone();
            clone.paramsMaps = new HashMap<>(paramsMaps);
            clone.reportExtMaps = new HashMap<>(reportExtMaps);
            clone.reportTargets = new HashSet<>(reportTargets);
            return clone;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "ReportRequest{action='" + action + "', params=" + paramsMaps + ", ext=" + reportExtMaps
                + ", targets=" + reportTargets + ", createTime=" + createTime + '}';
    }

    public static class Builder {
        private String action;
        /**
         * Created empty for each builder, so a built request never has null maps or a null target
         * set.
         */
        private final HashMap<String, Object> paramsMaps = new HashMap<>();
        private final HashMap<String, Object> reportExtMaps = new HashMap<>();
        private final HashSet<ReportTarget> reportTargets = new HashSet<>();

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        /**
         * A null map is ignored; later puts overwrite earlier keys, e.g. params("k", 1) then
         * params({k=2}) leaves k=2.
         */
        public Builder params(Map<String, ?> params) {
            if (params != null) {
                paramsMaps.putAll(params);
            }
            return this;
        }

        /**
         * Unlike the map form, this stores a null key or value as given.
         */
        public Builder params(String key, Object value) {
            paramsMaps.put(key, value);
            return this;
        }

        public Builder ext(Map<String, ?> ext) {
            if (ext != null) {
                reportExtMaps.putAll(ext);
            }
            return this;
        }

        public Builder ext(String key, Object value) {
            reportExtMaps.put(key, value);
            return this;
        }

        /**
         * A null array is skipped, but a null element is added to the set; duplicate targets
         * collapse into one.
         */
        public Builder target(ReportTarget... targets) {
            if (targets != null) {
                reportTargets.addAll(Arrays.asList(targets));
            }
            return this;
        }

        public Builder target(Collection<ReportTarget> targets) {
            if (targets != null) {
                reportTargets.addAll(targets);
            }
            return this;
        }

        public ReportRequest build() {
            return new ReportRequest(this);
        }

        /**
         * Each call builds a new request with a new createTime over the same builder collections.
         */
        public ReportCall newCall() {
            return new ReportCall(build());
        }

        public void track() {
            newCall().track();
        }

        public void track(ReportCallback callback) {
            newCall().track(callback);
        }
    }
}
