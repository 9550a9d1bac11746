/*
 * Plays one frame of the header count-up that WealthAdapter starts, sharing that adapter's step
 * counter, totals, handler and delay. Each run advances the step, scales the three parsed totals
 * by step over frame count and shows them through updateHeaderValues, then posts itself again. On
 * the last frame it shows the exact strings from wealthInfo instead, or "0" when there is none,
 * and stops reposting.
 */
package com.mivorix.trade.ui.adapter;

import com.mivorix.core.utils.FormatUtils;

class AnimationRunnable implements Runnable {
    final WealthAdapter owner;

    AnimationRunnable(WealthAdapter wealthAdapter) {
        this.owner = wealthAdapter;
    }

    @Override
    public void run() {
        // The step is raised before scaling, so the first frame already shows a tenth: a total of
        // 1000 over 10 frames shows 100, 200 and so on up to 900 at step 9.
        owner.animationStep++;

        // 10 frames, 30 ms apart
        double increasedAmount = owner.totalAssetAmount / owner.animationFrameCount * owner.animationStep;
        double increasedYieldAmount = owner.yesterdayYieldAmount / owner.animationFrameCount * owner.animationStep;
        double increasedTotalYieldAmount = owner.totalYieldAmount / owner.animationFrameCount * owner.animationStep;

        // On the last frame the source strings replace the scaled doubles, so division rounding
        // never shows as the final value.
        if (owner.animationStep == owner.animationFrameCount) {
            String amount;
            String yesterdayYield;
            String totalYield;

            if (owner.wealthInfo != null) {
                amount = owner.wealthInfo.getAccumulatedWealth();
                yesterdayYield = owner.wealthInfo.getYesDayEarn();
                totalYield = owner.wealthInfo.getExpectRevenue();
            } else {
                amount = "0";
                yesterdayYield = "0";
                totalYield = "0";
            }

            owner.updateHeaderValues(
                    FormatUtils.formatGroupedDecimalFromString(amount),
                    FormatUtils.formatGroupedDecimalFromString(yesterdayYield),
                    FormatUtils.formatGroupedDecimalFromString(totalYield));
            // Back to 0 so the next start counts from zero; left at 10, the next run would step to
            // 11 and the equality test would never end it.
            owner.animationStep = 0;

            return;
        }

        owner.updateHeaderValues(
                FormatUtils.formatGroupedDecimal(increasedAmount),
                FormatUtils.formatGroupedDecimal(increasedYieldAmount),
                FormatUtils.formatGroupedDecimal(increasedTotalYieldAmount));

        // Reposts the adapter's own runnable field, the instance startCountAnimation removes, so a
        // new start cancels this chain.
        owner.handler.postDelayed(owner.animationRunnable, owner.animationDelayMs);
    }
}
