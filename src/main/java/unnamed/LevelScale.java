/*
 * Keeps a score counter and maps score and time values onto screen ranges. setTargetScore must run
 * first: it sets the target, creates the value and step arrays, and reads the chart and gauge
 * positions from design rows 333 and 392. computeSteps then picks a maximum from roundTimes by
 * mode and builds four descending bands, which findStepIndex uses to place a value. scaleValue
 * maps a value onto the chart range using the maximum from computeSteps, and clampScaled maps the
 * score onto the gauge range.
 */
package unnamed;

import modules.GameUtils;

/**
 * Scales the score track: holds the target score and the current value, recalculates
 * step bands, and derives scaled values from Command Table data.
 */
public final class LevelScale {
   static int targetScore = 12;
   /**
    * Indexed by the mode passed to computeSteps; a mode past the end uses the last entry.
    */
   static final int[] roundTimes = new int[]{16, 16, 16, 60, 60, 16, 60, 16, 60, 60, 60, 60, 60};

   private static int[] values;
   private static int[] steps;
   private static int maxValue = 0;
   private static int chartTop = 0;
   private static int chartHeight = 0;
   private static int gaugeTop = 0;
   private static int gaugeHeight = 0;
   private static int chartMax;
   private static int capOffset = 0;

   public static void setTargetScore(int newLevel) {
      LevelScale.targetScore = newLevel;
      // The arrays are new on every call, so this also sets the score held in values[0] back to
      // zero.
      values = new int[4];
      steps = new int[5];
      short[] data = modules.Commands.design[333];
      chartTop = data[4];
      chartHeight = data[6];
      data = modules.Commands.design[392];
      gaugeTop = data[4];
      gaugeHeight = data[6];
   }

   public static void resetValue() {
      values[0] = 0;
   }

   public static void computeSteps(int mode) {
      if (mode >= roundTimes.length) {
         mode = roundTimes.length - 1;
      }

      maxValue = roundTimes[mode];

      for (int j = 0; j < 4; ++j) {
         // Quarter bands from the top down, using integer division: maxValue 60 gives 60, 45, 30,
         // 15, then steps[4] is 0; maxValue 16 gives 16, 12, 8, 4.
         steps[j] = (4 - j) * maxValue / 4;
      }

      steps[4] = 0;
      chartMax = maxValue;
   }

   public static int getTargetScore() {
      return targetScore;
   }

   public static void addValue(int amount) {
      addToValue(amount);
   }

   public static int getValue(int index) {
      return values[index];
   }

   public static int[] getSteps() {
      return steps;
   }

   /**
    * With maxValue 60, a value of 20 lies in (15, 30] and returns band 2. A value of 0 returns 4,
    * and a negative value matches no band and returns -1.
    */
   public static int findStepIndex(int value) {
      if (value == 0) {
         return 4;
      } else if (value >= maxValue) {
         return 0;
      } else {
         for (int band = 0; band < steps.length - 1; ++band) {
            if (value <= steps[band] && value > steps[band + 1]) {
               return band;
            }
         }

         return -1;
      }
   }

   public static int getMaxLevel() {
      return targetScore;
   }

   public static boolean isComplete() {
      return values[0] >= targetScore;
   }

   static void addToValue(int amount) {
      values[0] += amount;
   }

   public static int scaleValue(int value) {
      // chartMax is only set by computeSteps, so call that before scaling.
      return GameUtils.interpolate(chartMax, chartTop, chartTop + chartHeight, value);
   }

   public static int getGaugeLeft() {
      return modules.Commands.design[392][3];
   }

   /**
    * Inputs at or above targetScore are capped to it and reduced by command table entry 396 element
    * 6.
    */
   public static int clampScaled(int value) {
      // Reset on every call so that a cap from an earlier call is not subtracted again.
      capOffset = 0;
      if (value >= targetScore) {
         value = targetScore;
         capOffset = modules.Commands.design[396][6];
      }

      return GameUtils.interpolate(targetScore, gaugeTop, gaugeTop + gaugeHeight, value) - capOffset;
   }
}
