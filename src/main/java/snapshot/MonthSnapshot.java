/*
 * An immutable month and year pair with field-wise equals, hashCode and toString; no ordering is
 * defined.
 */
package snapshot;

public final class MonthSnapshot {
   public final int month;
   public final int year;

   public MonthSnapshot(int month, int year) {
      this.month = month;
      this.year = year;
   }

   public final int getMonth() {
      return this.month;
   }

   public final int getYear() {
      return this.year;
   }

   /**
    * Equal only to itself or to another MonthSnapshot with the same month and year.
    */
   public boolean equals(Object object) {
      if (this != object) {
         if (object instanceof MonthSnapshot) {
            MonthSnapshot monthSnapshot = (MonthSnapshot)object;
            if (this.month == monthSnapshot.month && this.year == monthSnapshot.year) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public int hashCode() {
      // Computed as month*31 + year, so 3/2020 gives 93 + 2020 = 2113. Distinct pairs can share a
      // hash, such as 4/2020 and 3/2051 (both 2144).
      return this.month * 31 + this.year;
   }

   public String toString() {
      return "MonthSnapshot(month=" + this.month + ", year=" + this.year + ")";
   }
}
