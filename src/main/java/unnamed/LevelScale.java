package unnamed;

import modules.GameUtils;

/**
 * Provides level scaling logic: tracks current level progression, recalculates
 * thresholds, and derives scaled values from Command Table data.
 */
public final class LevelScale {
   static int level = 12;
   static final int[] thresholds = new int[]{16, 16, 16, 60, 60, 16, 60, 16, 60, 60, 60, 60, 60};

   private static int[] values;
   private static int[] steps;
   private static int maxValue = 0;
   private static int baseValue = 0;
   private static int bonusValue = 0;
   private static int offsetValue = 0;
   private static int spanValue = 0;
   private static int currentValue;
   private static int extraValue = 0;

   /**
    * Must run before any other method here, since it allocates values and steps; scaling ranges
    * come from command table entries 333 and 392.
    */
   public static void setLevel(int i) {
      LevelScale.level = i;
      values = new int[4];
      steps = new int[5];
      short[] data = modules.Commands.design[333];
      baseValue = data[4];
      bonusValue = data[6];
      data = modules.Commands.design[392];
      offsetValue = data[4];
      spanValue = data[6];
   }

   public static void resetValue() {
      values[0] = 0;
   }

   public static void computeSteps(int i) {
      // Indices past the table are clamped to its last entry; a negative index is not guarded.
      if (i >= thresholds.length) {
         i = thresholds.length - 1;
      }

      maxValue = thresholds[i];

      for (int j = 0; j < 4; ++j) {
         // Worked example: maxValue 60 gives steps 60, 45, 30, 15, then 0.
         steps[j] = (4 - j) * maxValue / 4;
      }

      steps[4] = 0;
      currentValue = maxValue;
   }

   public static int getLevel() {
      return level;
   }

   public static void addValue(int i) {
      addToValue(i);
   }

   public static int getValue(int i) {
      return values[i];
   }

   public static int[] getSteps() {
      return steps;
   }

   /**
    * Returns 4 for zero, 0 at or above the maximum, otherwise the band whose upper step the value
    * does not exceed; negative values fall through to -1.
    */
   public static int findStepIndex(int i) {
      int step = i;
      if (i == 0) {
         return 4;
      } else if (step >= maxValue) {
         return 0;
      } else {
         for (int lvl = 0; lvl < steps.length - 1; ++lvl) {
            if (step <= steps[lvl] && step > steps[lvl + 1]) {
               return lvl;
            }
         }

         return -1;
      }
   }

   public static int getMaxLevel() {
      return level;
   }

   public static boolean isComplete() {
      return values[0] >= level;
   }

   static void addToValue(int i) {
      int[] target = values;
      target[0] += i;
   }

   public static int scaleValue(int i) {
      return GameUtils.interpolate(currentValue, baseValue, baseValue + bonusValue, i);
   }

   public static int getBaseCount() {
      return modules.Commands.design[392][3];
   }

   /**
    * Inputs at or above level are capped to level and reduced by command table entry 396 element
    * 6.
    */
   public static int clampScaled(int i) {
      extraValue = 0;
      if (i >= level) {
         i = level;
         extraValue = modules.Commands.design[396][6];
      }

      return GameUtils.interpolate(level, offsetValue, offsetValue + spanValue, i) - extraValue;
   }
}
