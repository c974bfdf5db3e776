/*
 * Models the states of a new-badge tips flow as an enum whose constants each hold a Step. The
 * first and third constants supply their own empty anonymous Step. The others go through the
 * no-argument constructor, and each gets its own DefaultStep instance.
 */
package com.tencent.qt.sns.activity.collector;

public class CollectorNewBadgeTipsHelper {
    private final static String logTag = String.format("%s|CollectorNewBadgeTipsHelper", "collector");

    private enum State {
        has_not_req_suc_yet(new Step() {

        }),
        req_pending,
        req_suc_but_not_pop_yet(new Step() {

        }),
        req_failed,
        pop_done;

        private final Step nextStep;

        State(Step nextStep) {
            this.nextStep = nextStep;
        }

        State() {
            this(new DefaultStep());
        }

        public Step getNextStep() {
            return nextStep;
        }

        private static interface Step  {

        }

        private static class DefaultStep implements Step {
        }
    }
}
