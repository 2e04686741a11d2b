/*
 * Holds a fixed table of numbers: a run of int fields whose values lie between 0 and 73, and a run
 * of int arrays holding from 0 to 127 entries each. The static block fills both once, the first
 * time the JVM initializes the class, and no method here reads or changes them afterwards. Every
 * member is public, static and non-final, so other code reads them straight off the class and can
 * also overwrite them. The number in each index field's name is the value stored in it, and the
 * number after attrs in each array's name is that array's length.
 */
package app.resources;

/**
 * Marked abstract while declaring no abstract methods and no instance members, so the compiler
 * rejects new SearchRequest() and a subclass instance would carry none of the table. Every use
 * goes through the static members, for example SearchRequest.attrs29, and the first such use
 * triggers the static block below.
 */
public abstract class SearchRequest
{
   /**
    * Declared without an initializer, so it holds the Java default 0 until the static block sets
    * it. The JVM finishes class initialization before another class can read a static field, so
    * ordinary readers see 12, not 0. Being non-final, it is not a compile-time constant: readers
    * fetch it at run time, so a new value set here reaches callers without recompiling them.
    */
   public static int index12;
   /**
    * Holds 36. Used as a position it needs an array of at least 37 entries. Among the arrays built
    * below, that rules out attrs36, whose last position is 35, and admits attrs42, attrs47,
    * attrs67, attrs74, attrs90, attrs109, attrs111 and attrs127.
    */
   public static int index36;
   public static int index0;
   public static int index1;
   public static int index6;
   public static int index14;
   public static int index68;
   public static int index13;
   public static int index37;
   /**
    * Holds the same 0 as index0 but is a separate variable, so assigning to one leaves the other
    * unchanged. Many fields here share a value this way and differ only in the ordinal word of the
    * name, so a change meant for every field holding 0 has to be made to each one.
    */
   public static int index0Second;
   public static int index1Second;
   public static int index2;
   public static int index7;
   public static int index15;
   public static int index69;
   public static int index14Second;
   public static int index39;
   public static int index1Third;
   public static int index2Second;
   public static int index8;
   public static int index16;
   public static int index70;
   public static int index15Second;
   public static int index40;
   public static int index2Third;
   public static int index3;
   public static int index0Third;
   public static int index9;
   public static int index17;
   public static int index71;
   public static int index16Second;
   public static int index41;
   public static int index0Fourth;
   public static int index10;
   public static int index18;
   public static int index72;
   public static int index17Second;
   public static int index1Fourth;
   public static int index1Fifth;
   public static int index11;
   public static int index19;
   public static int index73;
   public static int index0Fifth;
   public static int index18Second;
   public static int index2Fourth;
   public static int index2Fifth;
   public static int index12Second;
   public static int index20;
   public static int index1Sixth;
   public static int index19Second;
   public static int index3Second;
   public static int index3Third;
   public static int index0Sixth;
   public static int index13Second;
   public static int index21;
   public static int index0Seventh;
   public static int index2Sixth;
   public static int index20Second;
   public static int index0Eighth;
   public static int index4;
   public static int index4Second;
   public static int index1Seventh;
   public static int index14Third;
   public static int index22;
   public static int index1Eighth;
   public static int index3Fourth;
   public static int index21Second;
   public static int index1Ninth;
   public static int index5;
   public static int index2Seventh;
   public static int index15Third;
   public static int index23;
   public static int index2Eighth;
   public static int index4Third;
   public static int index23Second;
   public static int index7Second;
   public static int index3Fifth;
   public static int index16Third;
   public static int index24;
   public static int index5Second;
   public static int index0Ninth;
   public static int index8Second;
   public static int index4Fourth;
   public static int index17Third;
   public static int index25;
   public static int index6Second;
   public static int index1Tenth;
   public static int index9Second;
   public static int index5Third;
   public static int index18Third;
   public static int index26;
   public static int index7Third;
   public static int index2Ninth;
   public static int index10Second;
   public static int index6Third;
   public static int index19Third;
   public static int index27;
   public static int index8Third;
   public static int index7Fourth;
   public static int index20Third;
   public static int index28;
   public static int index9Third;
   public static int index0Tenth;
   public static int index8Fourth;
   public static int index21Third;
   public static int index29;
   public static int index10Third;
   public static int index0Eleventh;
   public static int index1Eleventh;
   public static int index9Fourth;
   public static int index22Second;
   public static int index30;
   public static int index11Second;
   public static int index1Twelfth;
   public static int index2Tenth;
   public static int index23Third;
   public static int index31;
   public static int index12Third;
   public static int index2Eleventh;
   public static int index3Sixth;
   public static int index24Second;
   public static int index32;
   public static int index13Third;
   public static int index3Seventh;
   public static int index4Fifth;
   public static int index0Twelfth;
   public static int index2Twelfth;
   public static int index25Second;
   public static int index33;
   public static int index14Fourth;
   public static int index4Sixth;
   public static int index5Fourth;
   public static int index1Thirteenth;
   public static int index3Eighth;
   public static int index26Second;
   public static int index34;
   public static int index15Fourth;
   public static int index5Fifth;
   public static int index6Fourth;
   public static int index2Thirteenth;
   public static int index4Seventh;
   public static int index35;
   public static int index16Fourth;
   public static int index6Fifth;
   public static int index7Fifth;
   public static int index3Ninth;
   public static int index5Sixth;
   public static int index0Thirteenth;
   public static int index36Second;
   public static int index17Fourth;
   public static int index7Sixth;
   public static int index0Fourteenth;
   public static int index8Fifth;
   public static int index4Eighth;
   public static int index6Sixth;
   public static int index1Fourteenth;
   public static int index37Second;
   public static int index18Fourth;
   public static int index8Sixth;
   public static int index1Fifteenth;
   public static int index9Fifth;
   public static int index2Fourteenth;
   public static int index38;
   public static int index19Fourth;
   public static int index9Sixth;
   public static int index2Fifteenth;
   public static int index0Fifteenth;
   public static int index3Tenth;
   public static int index39Second;
   public static int index20Fourth;
   public static int index10Fourth;
   public static int index3Eleventh;
   public static int index1Sixteenth;
   public static int index5Seventh;
   public static int index40Second;
   public static int index21Fourth;
   public static int index11Third;
   public static int index4Ninth;
   public static int index0Sixteenth;
   public static int index2Sixteenth;
   public static int index0Seventeenth;
   public static int index6Seventh;
   public static int index41Second;
   public static int index22Third;
   public static int index12Fourth;
   public static int index5Eighth;
   public static int index1Seventeenth;
   public static int index3Twelfth;
   public static int index1Eighteenth;
   public static int index7Seventh;
   public static int index42;
   public static int index23Fourth;
   public static int index13Fourth;
   public static int index0Eighteenth;
   public static int index6Eighth;
   public static int index2Seventeenth;
   public static int index4Tenth;
   public static int index2Eighteenth;
   public static int index8Seventh;
   public static int index43;
   public static int index24Third;
   public static int index14Fifth;
   public static int index1Nineteenth;
   public static int index3Thirteenth;
   public static int index5Ninth;
   public static int index3Fourteenth;
   public static int index9Seventh;
   public static int index44;
   public static int index25Third;
   public static int index15Fifth;
   public static int index0Nineteenth;
   public static int index4Eleventh;
   public static int index6Ninth;
   public static int index4Twelfth;
   public static int index10Fifth;
   public static int index45;
   public static int index26Third;
   public static int index16Fifth;
   public static int index0Twentieth;
   public static int index1Twentieth;
   public static int index6Tenth;
   public static int index7Eighth;
   public static int index5Tenth;
   public static int index12Fifth;
   public static int index46;
   public static int index17Fifth;
   public static int index1TwentyFirst;
   public static int index2Nineteenth;
   public static int index7Ninth;
   public static int index8Eighth;
   public static int index6Eleventh;
   public static int index17Sixth;
   public static int index47;
   public static int index18Fifth;
   public static int index2Twentieth;
   public static int index3Fifteenth;
   public static int index8Ninth;
   public static int index9Eighth;
   public static int index7Tenth;
   public static int index19Fifth;
   public static int index48;
   public static int index19Sixth;
   public static int index3Sixteenth;
   public static int index4Thirteenth;
   public static int index9Ninth;
   public static int index10Sixth;
   public static int index8Tenth;
   public static int index49;
   public static int index0TwentyFirst;
   public static int index20Fifth;
   public static int index4Fourteenth;
   public static int index5Eleventh;
   public static int index10Seventh;
   public static int index11Fourth;
   public static int index9Tenth;
   public static int index0TwentySecond;
   public static int index50;
   public static int index0TwentyThird;
   public static int index1TwentySecond;
   public static int index21Fifth;
   public static int index5Twelfth;
   public static int index6Twelfth;
   public static int index12Sixth;
   public static int index51;
   public static int index1TwentyThird;
   public static int index2TwentyFirst;
   public static int index22Fourth;
   public static int index6Thirteenth;
   public static int index7Eleventh;
   public static int index13Fifth;
   public static int index0TwentyFourth;
   public static int index52;
   public static int index2TwentySecond;
   public static int index23Fifth;
   public static int index7Twelfth;
   public static int index8Eleventh;
   public static int index14Sixth;
   public static int index1TwentyFourth;
   public static int index53;
   public static int index3Seventeenth;
   public static int index0TwentyFifth;
   public static int index24Fourth;
   public static int index17Seventh;
   public static int index9Eleventh;
   public static int index0TwentySixth;
   public static int index15Sixth;
   public static int index2TwentyThird;
   public static int index54;
   public static int index4Fifteenth;
   public static int index1TwentyFifth;
   public static int index25Fourth;
   public static int index18Sixth;
   public static int index10Eighth;
   public static int index1TwentySixth;
   public static int index3Eighteenth;
   public static int index55;
   public static int index5Thirteenth;
   public static int index2TwentyFourth;
   public static int index26Fourth;
   public static int index19Seventh;
   public static int index11Fifth;
   public static int index4Sixteenth;
   public static int index56;
   public static int index6Fourteenth;
   public static int index3Nineteenth;
   public static int index27Second;
   public static int index20Sixth;
   public static int index12Seventh;
   public static int index0TwentySeventh;
   public static int index5Fourteenth;
   public static int index57;
   public static int index7Thirteenth;
   public static int index4Seventeenth;
   public static int index28Second;
   public static int index21Sixth;
   public static int index13Sixth;
   public static int index1TwentySeventh;
   public static int index6Fifteenth;
   public static int index58;
   public static int index8Twelfth;
   public static int index5Fifteenth;
   public static int index29Second;
   public static int index24Fifth;
   public static int index14Seventh;
   public static int index7Fourteenth;
   public static int index59;
   public static int index6Sixteenth;
   public static int index30Second;
   public static int index25Fifth;
   public static int index15Seventh;
   public static int index0TwentyEighth;
   public static int index8Thirteenth;
   public static int index60;
   public static int index7Fifteenth;
   public static int index31Second;
   public static int index16Sixth;
   public static int index0TwentyNinth;
   public static int index1TwentyEighth;
   public static int index9Twelfth;
   public static int index61;
   public static int index0Thirtieth;
   public static int index8Fourteenth;
   public static int index32Second;
   public static int index0ThirtyFirst;
   public static int index19Eighth;
   public static int index1TwentyNinth;
   public static int index2TwentyFifth;
   public static int index10Ninth;
   public static int index64;
   public static int index1Thirtieth;
   public static int index9Thirteenth;
   public static int index33Second;
   public static int index20Seventh;
   public static int index2TwentySixth;
   public static int index0ThirtySecond;
   public static int index3Twentieth;
   public static int index11Sixth;
   public static int index65;
   public static int index2TwentySeventh;
   public static int index10Tenth;
   public static int index34Second;
   public static int index21Seventh;
   public static int index4Eighteenth;
   public static int index12Eighth;
   public static int index66;
   public static int index11Seventh;
   public static int index35Second;
   public static int index0ThirtyThird;
   public static int index5Sixteenth;
   public static int index13Seventh;
   public static int index67;
   /**
    * Array fields are declared bare and receive fresh arrays in the static block. The fields are
    * not final and the arrays are not copied when read, so a reader gets the very array stored
    * here. Writing attrs29[0] changes what every other reader sees, while reassigning attrs29
    * leaves any caller that kept the old reference reading the old contents.
    */
   public static int[] attrs29;
   public static int[] attrs1;
   public static int[] attrs1Second;
   /**
    * Set below to an array with no entries. Its length is 0, so a for loop over it runs zero times
    * and any indexed read, even attrs0[0], throws ArrayIndexOutOfBoundsException.
    */
   public static int[] attrs0;
   public static int[] attrs6;
   public static int[] attrs2;
   public static int[] attrs8;
   /**
    * Filled with the same six numbers, in the same order, as attrs6Eighth, but each is its own
    * array. Arrays.equals on the two gives true while == gives false, and changing an element of
    * one does not change the other.
    */
   public static int[] attrs6Second;
   public static int[] attrs2Second;
   public static int[] attrs4;
   public static int[] attrs9;
   public static int[] attrs4Second;
   public static int[] attrs3;
   /**
    * Also set to an empty array, but by its own new expression, so attrs0 == attrs0Second is false
    * even though both have length 0. Comparing or synchronizing on these by identity treats them
    * as two distinct objects.
    */
   public static int[] attrs0Second;
   public static int[] attrs4Third;
   public static int[] attrs4Fourth;
   public static int[] attrs7;
   public static int[] attrs22;
   /**
    * The longest array in the class, with 127 entries at positions 0 to 126. Every value held by
    * an index field, from 0 through 73, falls inside that range, so none of them can overrun this
    * array.
    */
   public static int[] attrs127;
   public static int[] attrs27;
   public static int[] attrs9Second;
   public static int[] attrs17;
   public static int[] attrs5;
   public static int[] attrs24;
   public static int[] attrs1Third;
   public static int[] attrs2Third;
   public static int[] attrs13;
   public static int[] attrs4Fifth;
   public static int[] attrs42;
   public static int[] attrs7Second;
   public static int[] attrs3Second;
   public static int[] attrs2Fourth;
   public static int[] attrs3Third;
   public static int[] attrs24Second;
   public static int[] attrs2Fifth;
   public static int[] attrs5Second;
   public static int[] attrs4Sixth;
   public static int[] attrs109;
   public static int[] attrs90;
   public static int[] attrs2Sixth;
   public static int[] attrs111;
   public static int[] attrs2Seventh;
   public static int[] attrs7Third;
   public static int[] attrs9Third;
   public static int[] attrs8Second;
   public static int[] attrs1Fourth;
   public static int[] attrs7Fourth;
   public static int[] attrs2Eighth;
   public static int[] attrs26;
   public static int[] attrs1Fifth;
   public static int[] attrs2Ninth;
   public static int[] attrs7Fifth;
   public static int[] attrs10;
   public static int[] attrs3Fourth;
   public static int[] attrs3Fifth;
   public static int[] attrs2Tenth;
   public static int[] attrs12;
   public static int[] attrs2Eleventh;
   public static int[] attrs9Fourth;
   public static int[] attrs8Third;
   public static int[] attrs18;
   public static int[] attrs20;
   public static int[] attrs12Second;
   public static int[] attrs20Second;
   public static int[] attrs10Second;
   public static int[] attrs67;
   public static int[] attrs9Fifth;
   public static int[] attrs4Seventh;
   public static int[] attrs2Twelfth;
   public static int[] attrs2Thirteenth;
   public static int[] attrs5Third;
   public static int[] attrs6Third;
   public static int[] attrs7Sixth;
   public static int[] attrs22Second;
   public static int[] attrs4Eighth;
   public static int[] attrs11;
   public static int[] attrs10Third;
   public static int[] attrs13Second;
   public static int[] attrs11Second;
   public static int[] attrs2Fourteenth;
   public static int[] attrs5Fourth;
   public static int[] attrs2Fifteenth;
   public static int[] attrs2Sixteenth;
   public static int[] attrs7Seventh;
   public static int[] attrs3Sixth;
   public static int[] attrs3Seventh;
   public static int[] attrs3Eighth;
   public static int[] attrs5Fifth;
   public static int[] attrs6Fourth;
   public static int[] attrs23;
   public static int[] attrs9Sixth;
   public static int[] attrs6Fifth;
   public static int[] attrs6Sixth;
   public static int[] attrs2Seventeenth;
   public static int[] attrs6Seventh;
   public static int[] attrs2Eighteenth;
   public static int[] attrs3Ninth;
   public static int[] attrs5Sixth;
   public static int[] attrs16;
   public static int[] attrs8Fourth;
   public static int[] attrs36;
   public static int[] attrs2Nineteenth;
   public static int[] attrs12Third;
   public static int[] attrs3Tenth;
   public static int[] attrs1Sixth;
   public static int[] attrs5Seventh;
   public static int[] attrs1Seventh;
   public static int[] attrs2Twentieth;
   public static int[] attrs2TwentyFirst;
   public static int[] attrs12Fourth;
   public static int[] attrs1Eighth;
   public static int[] attrs1Ninth;
   public static int[] attrs13Third;
   public static int[] attrs29Second;
   public static int[] attrs10Fourth;
   public static int[] attrs11Third;
   public static int[] attrs8Fifth;
   public static int[] attrs47;
   public static int[] attrs3Eleventh;
   public static int[] attrs10Fifth;
   public static int[] attrs29Third;
   public static int[] attrs2TwentySecond;
   public static int[] attrs6Eighth;
   public static int[] attrs1Tenth;
   public static int[] attrs1Eleventh;
   public static int[] attrs14;
   public static int[] attrs1Twelfth;
   public static int[] attrs3Twelfth;
   public static int[] attrs27Second;
   public static int[] attrs22Third;
   public static int[] attrs1Thirteenth;
   public static int[] attrs74;
   public static int[] attrs3Thirteenth;
   public static int[] attrs30;
   public static int[] attrs8Sixth;
   public static int[] attrs11Fourth;
   public static int[] attrs11Fifth;
   public static int[] attrs5Eighth;
   public static int[] attrs31;
   public static int[] attrs3Fourteenth;
   public static int[] attrs1Fourteenth;
   /**
    * Last declared field. Until the static block reaches its assignment, an array field holds the
    * default null, and a read at that point would throw NullPointerException on indexing. Nothing
    * in the block reads a field, so within this class no such early read happens.
    */
   public static int[] attrs3Fifteenth;
   
   /**
    * Runs once, when the JVM initializes the class, and executes its statements top to bottom:
    * first the index fields, then the arrays. No statement reads another field, so reordering them
    * would not change any stored value. If a statement threw, initialization would fail with
    * ExceptionInInitializerError, and later uses of the class would get NoClassDefFoundError.
    * Values set here are visible to every thread that later uses the class, because class
    * initialization is synchronized by the JVM. Writes made afterwards by other code carry no such
    * guarantee, since no field is volatile.
    */
   static
   {
      // Each assignment in this run stores the number written in the field's name, so index12 gets
      // 12 and index0Thirteenth gets 0. The ordinal suffixes only keep names apart when several
      // fields share a value and play no part in the value itself.
      index12                = 12;
      index36                = 36;
      index0                 = 0;
      index1                 = 1;
      index6                 = 6;
      index14                = 14;
      // Sets the first of the values 68 to 73. Read as a position, 68 needs an array of 69 or more
      // entries, which among the arrays below means attrs74, attrs90, attrs109, attrs111 or
      // attrs127. Anything shorter would throw ArrayIndexOutOfBoundsException.
      index68                = 68;
      index13                = 13;
      index37                = 37;
      // Writing 0 here matches the default an int field already has, so dropping the statement
      // would leave the value unchanged. Keeping it sets every index field the same visible way,
      // which makes a scan of the block show each field's value.
      index0Second           = 0;
      index1Second           = 1;
      index2                 = 2;
      index7                 = 7;
      index15                = 15;
      index69                = 69;
      index14Second          = 14;
      index39                = 39;
      index1Third            = 1;
      index2Second           = 2;
      index8                 = 8;
      index16                = 16;
      index70                = 70;
      index15Second          = 15;
      index40                = 40;
      index2Third            = 2;
      index3                 = 3;
      index0Third            = 0;
      index9                 = 9;
      index17                = 17;
      index71                = 71;
      index16Second          = 16;
      index41                = 41;
      index0Fourth           = 0;
      index10                = 10;
      index18                = 18;
      index72                = 72;
      index17Second          = 17;
      index1Fourth           = 1;
      index1Fifth            = 1;
      index11                = 11;
      index19                = 19;
      // 73 is the largest value any index field gets. As a position it is the very last slot of
      // attrs74, whose positions run 0 to 73, and it exceeds the range of every array shorter than
      // 74 entries.
      index73                = 73;
      index0Fifth            = 0;
      index18Second          = 18;
      index2Fourth           = 2;
      index2Fifth            = 2;
      index12Second          = 12;
      index20                = 20;
      index1Sixth            = 1;
      index19Second          = 19;
      index3Second           = 3;
      index3Third            = 3;
      index0Sixth            = 0;
      index13Second          = 13;
      index21                = 21;
      index0Seventh          = 0;
      index2Sixth            = 2;
      index20Second          = 20;
      index0Eighth           = 0;
      index4                 = 4;
      index4Second           = 4;
      index1Seventh          = 1;
      index14Third           = 14;
      index22                = 22;
      index1Eighth           = 1;
      index3Fourth           = 3;
      index21Second          = 21;
      index1Ninth            = 1;
      index5                 = 5;
      index2Seventh          = 2;
      index15Third           = 15;
      index23                = 23;
      index2Eighth           = 2;
      index4Third            = 4;
      index23Second          = 23;
      index7Second           = 7;
      index3Fifth            = 3;
      index16Third           = 16;
      index24                = 24;
      index5Second           = 5;
      index0Ninth            = 0;
      index8Second           = 8;
      index4Fourth           = 4;
      index17Third           = 17;
      index25                = 25;
      index6Second           = 6;
      index1Tenth            = 1;
      index9Second           = 9;
      index5Third            = 5;
      index18Third           = 18;
      index26                = 26;
      index7Third            = 7;
      index2Ninth            = 2;
      index10Second          = 10;
      index6Third            = 6;
      index19Third           = 19;
      // 27 is one past the last position of both attrs27 and attrs27Second, whose positions run 0
      // to 26, so indexing either with this value throws ArrayIndexOutOfBoundsException. It is a
      // valid position only in arrays of 28 or more entries, such as attrs29.
      index27                = 27;
      index8Third            = 8;
      index7Fourth           = 7;
      index20Third           = 20;
      index28                = 28;
      index9Third            = 9;
      index0Tenth            = 0;
      index8Fourth           = 8;
      index21Third           = 21;
      index29                = 29;
      index10Third           = 10;
      index0Eleventh         = 0;
      index1Eleventh         = 1;
      index9Fourth           = 9;
      index22Second          = 22;
      index30                = 30;
      index11Second          = 11;
      index1Twelfth          = 1;
      index2Tenth            = 2;
      index23Third           = 23;
      index31                = 31;
      index12Third           = 12;
      index2Eleventh         = 2;
      index3Sixth            = 3;
      index24Second          = 24;
      index32                = 32;
      index13Third           = 13;
      index3Seventh          = 3;
      index4Fifth            = 4;
      index0Twelfth          = 0;
      index2Twelfth          = 2;
      index25Second          = 25;
      index33                = 33;
      index14Fourth          = 14;
      index4Sixth            = 4;
      index5Fourth           = 5;
      index1Thirteenth       = 1;
      index3Eighth           = 3;
      index26Second          = 26;
      index34                = 34;
      index15Fourth          = 15;
      index5Fifth            = 5;
      index6Fourth           = 6;
      index2Thirteenth       = 2;
      index4Seventh          = 4;
      index35                = 35;
      index16Fourth          = 16;
      index6Fifth            = 6;
      index7Fifth            = 7;
      index3Ninth            = 3;
      index5Sixth            = 5;
      index0Thirteenth       = 0;
      index36Second          = 36;
      index17Fourth          = 17;
      index7Sixth            = 7;
      index0Fourteenth       = 0;
      index8Fifth            = 8;
      index4Eighth           = 4;
      index6Sixth            = 6;
      index1Fourteenth       = 1;
      index37Second          = 37;
      index18Fourth          = 18;
      index8Sixth            = 8;
      index1Fifteenth        = 1;
      index9Fifth            = 9;
      index2Fourteenth       = 2;
      index38                = 38;
      index19Fourth          = 19;
      index9Sixth            = 9;
      index2Fifteenth        = 2;
      index0Fifteenth        = 0;
      index3Tenth            = 3;
      index39Second          = 39;
      index20Fourth          = 20;
      index10Fourth          = 10;
      index3Eleventh         = 3;
      index1Sixteenth        = 1;
      index5Seventh          = 5;
      index40Second          = 40;
      index21Fourth          = 21;
      index11Third           = 11;
      index4Ninth            = 4;
      index0Sixteenth        = 0;
      index2Sixteenth        = 2;
      index0Seventeenth      = 0;
      index6Seventh          = 6;
      index41Second          = 41;
      index22Third           = 22;
      index12Fourth          = 12;
      index5Eighth           = 5;
      index1Seventeenth      = 1;
      index3Twelfth          = 3;
      index1Eighteenth       = 1;
      index7Seventh          = 7;
      index42                = 42;
      index23Fourth          = 23;
      index13Fourth          = 13;
      index0Eighteenth       = 0;
      index6Eighth           = 6;
      index2Seventeenth      = 2;
      index4Tenth            = 4;
      index2Eighteenth       = 2;
      index8Seventh          = 8;
      index43                = 43;
      index24Third           = 24;
      index14Fifth           = 14;
      index1Nineteenth       = 1;
      index3Thirteenth       = 3;
      index5Ninth            = 5;
      index3Fourteenth       = 3;
      index9Seventh          = 9;
      index44                = 44;
      index25Third           = 25;
      index15Fifth           = 15;
      index0Nineteenth       = 0;
      index4Eleventh         = 4;
      index6Ninth            = 6;
      index4Twelfth          = 4;
      index10Fifth           = 10;
      index45                = 45;
      index26Third           = 26;
      index16Fifth           = 16;
      index0Twentieth        = 0;
      index1Twentieth        = 1;
      index6Tenth            = 6;
      index7Eighth           = 7;
      index5Tenth            = 5;
      index12Fifth           = 12;
      index46                = 46;
      index17Fifth           = 17;
      index1TwentyFirst      = 1;
      index2Nineteenth       = 2;
      index7Ninth            = 7;
      index8Eighth           = 8;
      index6Eleventh         = 6;
      index17Sixth           = 17;
      index47                = 47;
      index18Fifth           = 18;
      index2Twentieth        = 2;
      index3Fifteenth        = 3;
      index8Ninth            = 8;
      index9Eighth           = 9;
      index7Tenth            = 7;
      index19Fifth           = 19;
      index48                = 48;
      index19Sixth           = 19;
      index3Sixteenth        = 3;
      index4Thirteenth       = 4;
      index9Ninth            = 9;
      index10Sixth           = 10;
      index8Tenth            = 8;
      index49                = 49;
      index0TwentyFirst      = 0;
      index20Fifth           = 20;
      index4Fourteenth       = 4;
      index5Eleventh         = 5;
      index10Seventh         = 10;
      index11Fourth          = 11;
      index9Tenth            = 9;
      index0TwentySecond     = 0;
      index50                = 50;
      index0TwentyThird      = 0;
      index1TwentySecond     = 1;
      index21Fifth           = 21;
      index5Twelfth          = 5;
      index6Twelfth          = 6;
      index12Sixth           = 12;
      index51                = 51;
      index1TwentyThird      = 1;
      index2TwentyFirst      = 2;
      index22Fourth          = 22;
      index6Thirteenth       = 6;
      index7Eleventh         = 7;
      index13Fifth           = 13;
      index0TwentyFourth     = 0;
      index52                = 52;
      index2TwentySecond     = 2;
      index23Fifth           = 23;
      index7Twelfth          = 7;
      index8Eleventh         = 8;
      index14Sixth           = 14;
      index1TwentyFourth     = 1;
      index53                = 53;
      index3Seventeenth      = 3;
      index0TwentyFifth      = 0;
      index24Fourth          = 24;
      index17Seventh         = 17;
      index9Eleventh         = 9;
      index0TwentySixth      = 0;
      index15Sixth           = 15;
      index2TwentyThird      = 2;
      index54                = 54;
      index4Fifteenth        = 4;
      index1TwentyFifth      = 1;
      index25Fourth          = 25;
      index18Sixth           = 18;
      index10Eighth          = 10;
      index1TwentySixth      = 1;
      index3Eighteenth       = 3;
      index55                = 55;
      index5Thirteenth       = 5;
      index2TwentyFourth     = 2;
      index26Fourth          = 26;
      index19Seventh         = 19;
      index11Fifth           = 11;
      index4Sixteenth        = 4;
      index56                = 56;
      index6Fourteenth       = 6;
      index3Nineteenth       = 3;
      index27Second          = 27;
      index20Sixth           = 20;
      index12Seventh         = 12;
      index0TwentySeventh    = 0;
      index5Fourteenth       = 5;
      index57                = 57;
      index7Thirteenth       = 7;
      index4Seventeenth      = 4;
      index28Second          = 28;
      index21Sixth           = 21;
      index13Sixth           = 13;
      index1TwentySeventh    = 1;
      index6Fifteenth        = 6;
      index58                = 58;
      index8Twelfth          = 8;
      index5Fifteenth        = 5;
      index29Second          = 29;
      index24Fifth           = 24;
      index14Seventh         = 14;
      index7Fourteenth       = 7;
      index59                = 59;
      index6Sixteenth        = 6;
      index30Second          = 30;
      index25Fifth           = 25;
      index15Seventh         = 15;
      index0TwentyEighth     = 0;
      index8Thirteenth       = 8;
      index60                = 60;
      index7Fifteenth        = 7;
      index31Second          = 31;
      index16Sixth           = 16;
      index0TwentyNinth      = 0;
      index1TwentyEighth     = 1;
      index9Twelfth          = 9;
      index61                = 61;
      index0Thirtieth        = 0;
      index8Fourteenth       = 8;
      index32Second          = 32;
      index0ThirtyFirst      = 0;
      index19Eighth          = 19;
      index1TwentyNinth      = 1;
      index2TwentyFifth      = 2;
      index10Ninth           = 10;
      index64                = 64;
      index1Thirtieth        = 1;
      index9Thirteenth       = 9;
      index33Second          = 33;
      index20Seventh         = 20;
      index2TwentySixth      = 2;
      index0ThirtySecond     = 0;
      index3Twentieth        = 3;
      index11Sixth           = 11;
      index65                = 65;
      index2TwentySeventh    = 2;
      index10Tenth           = 10;
      index34Second          = 34;
      index21Seventh         = 21;
      index4Eighteenth       = 4;
      index12Eighth          = 12;
      index66                = 66;
      index11Seventh         = 11;
      index35Second          = 35;
      index0ThirtyThird      = 0;
      index5Sixteenth        = 5;
      index13Seventh         = 13;
      // Final index assignment; the arrays follow. 67 equals the length of attrs67, so it is one
      // past that array's last position, 66. The same holds for index29 against attrs29 and
      // index22 against attrs22: in each pair the value equals the length, which is never a valid
      // position in that array.
      index67                = 67;
      // Twenty-nine entries in strictly ascending order at positions 0 to 28, all in the band just
      // above 2.13 billion. Each literal must fit in a Java int, whose largest value is
      // 2147483647. The biggest number in the block, 2130970295 in attrs11, leaves a margin of
      // 16513352, but adding any two numbers from this band would overflow.
      attrs29                = (new int[] {
                                    2130968661, 2130968668, 2130968669, 2130968964, 2130968965, 2130968966, 2130968967,
                                    2130968968, 2130968969, 2130969044, 2130969111, 2130969112, 2130969175, 2130969337,
                                    2130969345, 2130969353, 2130969354, 2130969358, 2130969374, 2130969399, 2130969534,
                                    2130969674, 2130969737, 2130969754, 2130969755, 2130970015, 2130970019, 2130970168,
                                    2130970182
                                } );
      // A one-entry array, so only position 0 is valid; index0 or any other field holding 0 reads
      // 16842931, and index1 throws. The same number is the first entry of attrs7Third,
      // attrs4Seventh and attrs36.
      attrs1                 = (new int[] {
                                    16842931
                                } );
      // Holds the single value 16843071, which is also position 0 of attrs13 and position 11 of
      // both attrs109 and attrs111. Because each array is built by its own new expression, editing
      // this one does not touch the matching entry in the others.
      attrs1Second           = (new int[] {
                                    16843071
                                } );
      // An empty array literal still allocates a distinct object. Arrays.binarySearch on it
      // returns -1 for any key, since the insertion point is 0 and the method encodes that as
      // -(0)-1.
      attrs0                 = (new int[] {
                                } );
      // Five of these six values also appear in attrs29: its first two, 2130968661 and 2130968668,
      // and its last three, 2130969337, 2130970019 and 2130970182. The remaining 2130968880 sits
      // at position 2 here and is not in attrs29, so the shared values do not line up by position.
      attrs6                 = (new int[] {
                                    2130968661, 2130968668, 2130968880, 2130969337, 2130970019, 2130970182
                                } );
      attrs2                 = (new int[] {
                                    2130969235, 2130969381
                                } );
      // Starts with one entry in the lower band, 16842994, followed by seven in the band above
      // 2.13 billion. Because the array is in ascending order, any lower-band value in these mixed
      // arrays always comes before the higher ones.
      attrs8                 = (new int[] {
                                    16842994, 2130968743, 2130968746, 2130969508, 2130969509, 2130969670, 2130969910,
                                    2130969929
                                } );
      attrs6Second           = (new int[] {
                                    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
                                } );
      // The second value, 16843161, is also position 0 of attrs4 and the only entry of
      // attrs1Tenth. So attrs2Second[1], attrs4[0] and attrs1Tenth[0] are equal even though they
      // sit at different positions.
      attrs2Second           = (new int[] {
                                    16842960, 16843161
                                } );
      attrs4                 = (new int[] {
                                    16843161, 16843849, 16843850, 16843851
                                } );
      attrs9                 = (new int[] {
                                    16842964, 16843919, 16844096, 2130969175, 2130969237, 2130969497, 2130969498,
                                    2130969499, 2130970005
                                } );
      attrs4Second           = (new int[] {
                                    2130969996, 2130969997, 2130970001, 2130970002
                                } );
      // Three consecutive numbers, so each entry equals the first plus its position: attrs3[2] is
      // 2130969494 + 2 = 2130969496. Inserting a value in the middle would break that pattern and
      // shift the positions of the entries after it.
      attrs3                 = (new int[] {
                                    2130969494, 2130969495, 2130969496
                                } );
      attrs0Second           = (new int[] {
                                } );
      attrs4Third            = (new int[] {
                                    16843033, 2130969985, 2130970165, 2130970166
                                } );
      attrs4Fourth           = (new int[] {
                                    16843074, 2130970158, 2130970159, 2130970160
                                } );
      // All seven entries lie in the lower band, from 16842804 up to 16843667. Unlike most arrays
      // here, none of its values exceeds twenty million.
      attrs7                 = (new int[] {
                                    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
                                } );
      // Twenty-two entries: 16842804 first, then twenty-one from the upper band in ascending
      // order. The values 2130969315, 2130969324, 2130970087 and 2130970136 recur in attrs22Third,
      // but at shifted positions; for example, 2130969315 is at position 16 here and at 17 there.
      attrs22                = (new int[] {
                                    16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969153,
                                    2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161,
                                    2130969179, 2130969279, 2130969315, 2130969324, 2130969429, 2130969501, 2130970087,
                                    2130970136
                                } );
      // Two lower-band entries at positions 0 and 1 are followed by 125 upper-band entries in
      // ascending order, giving 127 in all. The last value, 2130970291, is at position 126.
      attrs127               = (new int[] {
                                    16842839, 16842926, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584,
                                    2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591,
                                    2130968592, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
                                    2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
                                    2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968619,
                                    2130968624, 2130968625, 2130968626, 2130968627, 2130968650, 2130968708, 2130968735,
                                    2130968736, 2130968737, 2130968738, 2130968739, 2130968748, 2130968749, 2130968829,
                                    2130968840, 2130968894, 2130968895, 2130968896, 2130968898, 2130968899, 2130968900,
                                    2130968901, 2130968926, 2130968928, 2130968950, 2130968979, 2130969100, 2130969105,
                                    2130969106, 2130969114, 2130969119, 2130969166, 2130969167, 2130969171, 2130969172,
                                    2130969174, 2130969353, 2130969370, 2130969504, 2130969505, 2130969506, 2130969507,
                                    2130969510, 2130969511, 2130969512, 2130969513, 2130969514, 2130969515, 2130969516,
                                    2130969517, 2130969518, 2130969711, 2130969712, 2130969713, 2130969736, 2130969738,
                                    2130969765, 2130969767, 2130969768, 2130969769, 2130969866, 2130969869, 2130969871,
                                    2130969872, 2130969961, 2130969962, 2130970050, 2130970110, 2130970112, 2130970113,
                                    2130970114, 2130970116, 2130970117, 2130970118, 2130970119, 2130970125, 2130970126,
                                    2130970186, 2130970187, 2130970189, 2130970190, 2130970271, 2130970282, 2130970283,
                                    2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290,
                                    2130970291
                                } );
      // Like attrs27Second it has 27 entries, but the two arrays share no value. Reading both at
      // the same position therefore yields unrelated numbers, and a search for a value of one
      // never finds it in the other.
      attrs27                = (new int[] {
                                    2130968649, 2130968662, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676,
                                    2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
                                    2130968685, 2130968686, 2130968687, 2130968688, 2130969355, 2130969356, 2130969428,
                                    2130969606, 2130969611, 2130969683, 2130969685, 2130970269, 2130970270
                                } );
      attrs9Second           = (new int[] {
                                    16843065, 2130969342, 2130969375, 2130969621, 2130969902, 2130969904, 2130970229,
                                    2130970232, 2130970237
                                } );
      attrs17                = (new int[] {
                                    2130968622, 2130968670, 2130969175, 2130969255, 2130969256, 2130969257, 2130969258,
                                    2130969259, 2130969260, 2130969261, 2130969346, 2130969617, 2130969673, 2130969697,
                                    2130969699, 2130969700, 2130969804
                                } );
      attrs5                 = (new int[] {
                                    16843072, 2130968956, 2130969393, 2130969888, 2130969896
                                } );
      // Seven of attrs8Third's eight values also appear here: 2130969553, 2130969554, 2130969555,
      // 2130969697, 2130969699, 2130969700 and 2130969704. 2130969702 is found only in
      // attrs8Third, so the two arrays do not contain the same set.
      attrs24                = (new int[] {
                                    16843039, 16843040, 16843840, 2130968670, 2130968697, 2130968698, 2130968699,
                                    2130968700, 2130968701, 2130968703, 2130968704, 2130968705, 2130968706, 2130969332,
                                    2130969553, 2130969554, 2130969555, 2130969697, 2130969699, 2130969700, 2130969704,
                                    2130969888, 2130969896, 2130969901
                                } );
      attrs1Third            = (new int[] {
                                    2130968631
                                } );
      attrs2Third            = (new int[] {
                                    2130969764, 2130969899
                                } );
      // Two lower-band values head the array, then eleven from the upper band. Its last five
      // entries, 2130968970, 2130968971, 2130968973, 2130968974 and 2130968976, all recur in
      // attrs11Third, which also holds 2130968972 and 2130968975 between them.
      attrs13                = (new int[] {
                                    16843071, 16843072, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812,
                                    2130968813, 2130968970, 2130968971, 2130968973, 2130968974, 2130968976
                                } );
      attrs4Fifth            = (new int[] {
                                    16843016, 2130968826, 2130968827, 2130968828
                                } );
      // Forty-two entries: seven from the lower band, 16842804 through 16843237, then thirty-five
      // from the upper band. The pair 2130969888 and 2130969896 appears here side by side, as it
      // does in many other arrays in this block.
      attrs42                = (new int[] {
                                    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968832,
                                    2130968833, 2130968837, 2130968838, 2130968841, 2130968842, 2130968843, 2130968845,
                                    2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968856,
                                    2130968857, 2130968858, 2130968860, 2130968873, 2130968874, 2130968875, 2130968876,
                                    2130968877, 2130968878, 2130968879, 2130969193, 2130969343, 2130969359, 2130969364,
                                    2130969809, 2130969888, 2130969896, 2130969906, 2130970127, 2130970137
                                } );
      attrs7Second           = (new int[] {
                                    2130968831, 2130968852, 2130968853, 2130968854, 2130969884, 2130969930, 2130969932
                                } );
      attrs3Second           = (new int[] {
                                    2130969376, 2130969378, 2130969379
                                } );
      attrs2Fourth           = (new int[] {
                                    2130968869, 2130968872
                                } );
      attrs3Third            = (new int[] {
                                    2130968870, 2130969584, 2130969885
                                } );
      attrs24Second          = (new int[] {
                                    2130968885, 2130968886, 2130968887, 2130968977, 2130969239, 2130969240, 2130969241,
                                    2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969254, 2130969326,
                                    2130969610, 2130969855, 2130969857, 2130970006, 2130970168, 2130970170, 2130970171,
                                    2130970178, 2130970181, 2130970185
                                } );
      attrs2Fifth            = (new int[] {
                                    2130969438, 2130969439
                                } );
      attrs5Second           = (new int[] {
                                    16843173, 16843551, 16844359, 2130968632, 2130969424
                                } );
      // Shares its first two entries, 16843015 and 2130968740, with attrs11Second, and also
      // 2130968750. Position 2, however, holds 2130968750 here but 2130968742 there, and
      // 2130968751 appears only here.
      attrs4Sixth            = (new int[] {
                                    16843015, 2130968740, 2130968750, 2130968751
                                } );
      // attrs111 holds these 109 values less 2130970273 and plus 16843189, 16843190 and
      // 2130969061, which accounts for 109 - 1 + 3 = 111. The insertions shift shared values
      // along: 16843551 is at position 13 here but 15 in attrs111, and 2130969152 moves from 33 to
      // 36.
      attrs109               = (new int[] {
                                    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                                    16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553,
                                    16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701,
                                    16843702, 16843770, 16843840, 2130968639, 2130968692, 2130968693, 2130968694,
                                    2130968824, 2130968960, 2130969152, 2130969295, 2130969296, 2130969297, 2130969298,
                                    2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305,
                                    2130969306, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313,
                                    2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
                                    2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453,
                                    2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460,
                                    2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
                                    2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
                                    2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481,
                                    2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489,
                                    2130969490, 2130969664, 2130969665, 2130969719, 2130969727, 2130970241, 2130970243,
                                    2130970273
                                } );
      // Ninety entries: fourteen from the lower band, from 16842948 to 16843840, and then
      // seventy-six from the upper band, ending with 2130969493 at position 89. Its first entry
      // matches position 0 of attrs109, attrs111, attrs67 and attrs12Fourth.
      attrs90                = (new int[] {
                                    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039,
                                    16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968692, 2130968693,
                                    2130968694, 2130968824, 2130968957, 2130968960, 2130969295, 2130969296, 2130969297,
                                    2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
                                    2130969305, 2130969306, 2130969307, 2130969309, 2130969310, 2130969311, 2130969312,
                                    2130969313, 2130969432, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444,
                                    2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451,
                                    2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458,
                                    2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
                                    2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472,
                                    2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479,
                                    2130969480, 2130969481, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487,
                                    2130969488, 2130969489, 2130969490, 2130969493
                                } );
      attrs2Sixth            = (new int[] {
                                    2130968962, 2130969731
                                } );
      // The 111 entries occupy positions 0 to 110, and the last one, 2130970243, is at position
      // 110. Compared with attrs109, a value past the three insertions sits three positions later,
      // so a position valid for one of these arrays points at a different value in the other.
      attrs111               = (new int[] {
                                    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
                                    16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551,
                                    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                                    16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968692,
                                    2130968693, 2130968694, 2130968824, 2130968960, 2130969061, 2130969152, 2130969295,
                                    2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
                                    2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969309, 2130969310,
                                    2130969311, 2130969312, 2130969313, 2130969440, 2130969441, 2130969442, 2130969443,
                                    2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
                                    2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
                                    2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464,
                                    2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470, 2130969471,
                                    2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478,
                                    2130969479, 2130969480, 2130969481, 2130969483, 2130969484, 2130969485, 2130969486,
                                    2130969487, 2130969488, 2130969489, 2130969490, 2130969664, 2130969665, 2130969719,
                                    2130969727, 2130970241, 2130970243
                                } );
      attrs2Seventh          = (new int[] {
                                    2130969423, 2130970004
                                } );
      attrs7Third            = (new int[] {
                                    16842931, 2130969435, 2130969436, 2130969437, 2130969482, 2130969491, 2130969492
                                } );
      attrs9Third            = (new int[] {
                                    2130968648, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969043,
                                    2130969045, 2130969046
                                } );
      attrs8Second           = (new int[] {
                                    2130968646, 2130968647, 2130968689, 2130968893, 2130969157, 2130969331, 2130969960,
                                    2130970142
                                } );
      // Holds only 2130969175. That number also appears in attrs29, attrs9, attrs17, attrs7Fourth,
      // attrs26, attrs22Second, attrs16, attrs36, attrs13Third and attrs10Fifth, at a different
      // position in most of them.
      attrs1Fourth           = (new int[] {
                                    2130969175
                                } );
      attrs7Fourth           = (new int[] {
                                    2130968884, 2130969175, 2130969247, 2130969248, 2130969343, 2130969906, 2130969921
                                } );
      // Two consecutive values. Its first entry, 2130968695, is the sole entry of attrs1Fifth, so
      // attrs2Eighth[0] == attrs1Fifth[0], while attrs2Eighth[1] has no counterpart there.
      attrs2Eighth           = (new int[] {
                                    2130968695, 2130968696
                                } );
      attrs26                = (new int[] {
                                    16842766, 2130968670, 2130968671, 2130968707, 2130969175, 2130969193, 2130969262,
                                    2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269,
                                    2130969270, 2130969271, 2130969272, 2130969343, 2130969357, 2130969609, 2130969753,
                                    2130969809, 2130969888, 2130969896, 2130969906, 2130970260
                                } );
      attrs1Fifth            = (new int[] {
                                    2130968695
                                } );
      attrs2Ninth            = (new int[] {
                                    2130969410, 2130969502
                                } );
      // Seven consecutive numbers, so attrs7Fifth[i] is 2130969316 + i. For example, position 4
      // holds 2130969320 and position 6 holds 2130969322, the last.
      attrs7Fifth            = (new int[] {
                                    2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322
                                } );
      attrs10                = (new int[] {
                                    16844082, 16844083, 16844095, 16844143, 16844144, 2130969314, 2130969323,
                                    2130969324, 2130969325, 2130970248
                                } );
      attrs3Fourth           = (new int[] {
                                    16843017, 16843264, 2130969328
                                } );
      // attrs2Tenth holds the same numbers without the middle one, 16842960. So 16842961 is at
      // position 2 here but at position 1 there, while 16842755 is at position 0 in both.
      attrs3Fifth            = (new int[] {
                                    16842755, 16842960, 16842961
                                } );
      attrs2Tenth            = (new int[] {
                                    16842755, 16842961
                                } );
      // All twelve entries are lower-band values, from 16843165 up to 16844051, so no value here
      // exceeds twenty million.
      attrs12                = (new int[] {
                                    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                                    16844048, 16844049, 16844050, 16844051
                                } );
      attrs2Eleventh         = (new int[] {
                                    16843173, 16844052
                                } );
      attrs9Fourth           = (new int[] {
                                    2130968634, 2130968726, 2130968978, 2130969032, 2130969695, 2130969822, 2130969823,
                                    2130969824, 2130970275
                                } );
      attrs8Third            = (new int[] {
                                    2130969553, 2130969554, 2130969555, 2130969697, 2130969699, 2130969700, 2130969702,
                                    2130969704
                                } );
      attrs18                = (new int[] {
                                    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558,
                                    16843559, 16843560, 16843770, 16843840, 2130969036, 2130969330, 2130969664,
                                    2130969666, 2130970241, 2130970243
                                } );
      // Matches attrs20Second at positions 0 to 15 and differs only in the last four. Here they
      // are 2130970277 to 2130970280, and there 2130970276 to 2130970279, so the shared 2130970277
      // sits at position 16 here but at 17 in attrs20Second.
      attrs20                = (new int[] {
                                    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                                    16843770, 16843840, 2130969036, 2130969330, 2130969664, 2130969666, 2130970241,
                                    2130970243, 2130970277, 2130970278, 2130970279, 2130970280
                                } );
      attrs12Second          = (new int[] {
                                    2130969036, 2130969152, 2130969330, 2130969421, 2130969666, 2130969719, 2130969721,
                                    2130969722, 2130969723, 2130969724, 2130969933, 2130970241
                                } );
      attrs20Second          = (new int[] {
                                    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                                    16843770, 16843840, 2130969036, 2130969330, 2130969664, 2130969666, 2130970241,
                                    2130970243, 2130970276, 2130970277, 2130970278, 2130970279
                                } );
      attrs10Second          = (new int[] {
                                    2130969330, 2130969666, 2130969667, 2130969668, 2130969686, 2130969688, 2130969689,
                                    2130970245, 2130970246, 2130970247
                                } );
      // Sixty-seven entries: nine from the lower band, through 16843702, then fifty-eight from the
      // upper band, ending with 2130969624 at position 66.
      attrs67                = (new int[] {
                                    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701,
                                    16843702, 2130968692, 2130968693, 2130968694, 2130968824, 2130968960, 2130969440,
                                    2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447,
                                    2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
                                    2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461,
                                    2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468,
                                    2130969469, 2130969470, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476,
                                    2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969483, 2130969484,
                                    2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969608,
                                    2130969613, 2130969620, 2130969624
                                } );
      attrs9Fifth            = (new int[] {
                                    16842927, 16842948, 16843046, 16843047, 16843048, 2130969112, 2130969117,
                                    2130969615, 2130969905
                                } );
      attrs4Seventh          = (new int[] {
                                    16842931, 16842996, 16842997, 16843137
                                } );
      attrs2Twelfth          = (new int[] {
                                    2130969373, 2130969377
                                } );
      attrs2Thirteenth       = (new int[] {
                                    16843436, 16843437
                                } );
      attrs5Third            = (new int[] {
                                    2130968663, 2130968664, 2130968665, 2130968666, 2130968670
                                } );
      // Six consecutive values from 2130969556 to 2130969561. As in attrs6Fifth, which runs from
      // 2130969626 to 2130969631, every entry equals the first plus its position.
      attrs6Third            = (new int[] {
                                    2130969556, 2130969557, 2130969558, 2130969559, 2130969560, 2130969561
                                } );
      attrs7Sixth            = (new int[] {
                                    16843296, 16843916, 2130969165, 2130969925, 2130969926, 2130969927, 2130969928
                                } );
      attrs22Second          = (new int[] {
                                    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671,
                                    2130968989, 2130969175, 2130969358, 2130969360, 2130969361, 2130969362, 2130969365,
                                    2130969366, 2130969809, 2130969888, 2130969896, 2130970007, 2130970008, 2130970183
                                } );
      attrs4Eighth           = (new int[] {
                                    16842766, 2130968830, 2130969884, 2130969932
                                } );
      attrs11                = (new int[] {
                                    16843277, 2130968670, 2130969047, 2130969048, 2130969049, 2130969050, 2130969682,
                                    2130969766, 2130970293, 2130970294, 2130970295
                                } );
      attrs10Third           = (new int[] {
                                    16843191, 16843192, 16843193, 16843194, 2130969391, 2130969403, 2130969404,
                                    2130969411, 2130969412, 2130969417
                                } );
      attrs13Second          = (new int[] {
                                    16843237, 2130968810, 2130968832, 2130968834, 2130968835, 2130968836, 2130968837,
                                    2130969809, 2130969888, 2130969896, 2130969998, 2130970007, 2130970008
                                } );
      attrs11Second          = (new int[] {
                                    16843015, 2130968740, 2130968742, 2130968744, 2130968745, 2130968750, 2130968823,
                                    2130968839, 2130969196, 2130969203, 2130970262
                                } );
      attrs2Fourteenth       = (new int[] {
                                    2130969999, 2130970000
                                } );
      attrs5Fourth           = (new int[] {
                                    2130969113, 2130969115, 2130969116, 2130969118, 2130969430
                                } );
      // Both values recur elsewhere: 2130968750 is in attrs11Second and attrs4Sixth, and
      // 2130970262 is the last entry of attrs11Second and the sole entry of attrs1Twelfth.
      attrs2Fifteenth        = (new int[] {
                                    2130968750, 2130970262
                                } );
      // Holds exactly the pair 2130969888 and 2130969896, which appears side by side in attrs5,
      // attrs24, attrs42, attrs26 and several later arrays. The order is ascending here too.
      attrs2Sixteenth        = (new int[] {
                                    2130969888, 2130969896
                                } );
      attrs7Seventh          = (new int[] {
                                    2130970145, 2130970146, 2130970147, 2130970148, 2130970233, 2130970234, 2130970235
                                } );
      // Shares its last two entries, 16844159 and 2130969501, with attrs3Seventh; only position 0
      // differs, 16843958 here and 16842804 there. 16843958 also appears in attrs22Third, and
      // 2130969501 in attrs22.
      attrs3Sixth            = (new int[] {
                                    16843958, 16844159, 2130969501
                                } );
      attrs3Seventh          = (new int[] {
                                    16842804, 16844159, 2130969501
                                } );
      attrs3Eighth           = (new int[] {
                                    2130968670, 2130968871, 2130969422
                                } );
      attrs5Fifth            = (new int[] {
                                    2130969535, 2130969537, 2130969673, 2130970016, 2130970169
                                } );
      // Five of these six values, all but 16843232, also appear in attrs23. There they are spread
      // out among other entries, so their positions do not match those here.
      attrs6Fourth           = (new int[] {
                                    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
                                } );
      attrs23                = (new int[] {
                                    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
                                    16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613,
                                    2130968615, 2130968633, 2130968963, 2130969365, 2130969366, 2130969684, 2130969903,
                                    2130970192
                                } );
      attrs9Sixth            = (new int[] {
                                    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969752,
                                    2130970009
                                } );
      attrs6Fifth            = (new int[] {
                                    2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631
                                } );
      attrs6Sixth            = (new int[] {
                                    2130968639, 2130969152, 2130969663, 2130969665, 2130969719, 2130970241
                                } );
      attrs2Seventeenth      = (new int[] {
                                    2130969687, 2130969690
                                } );
      attrs6Seventh          = (new int[] {
                                    2130968643, 2130969033, 2130969432, 2130969632, 2130969664, 2130969907
                                } );
      attrs2Eighteenth       = (new int[] {
                                    2130969051, 2130969433
                                } );
      // Three consecutive values, 2130970084 to 2130970086, so attrs3Ninth[i] is 2130970084 + i
      // for positions 0 to 2.
      attrs3Ninth            = (new int[] {
                                    2130970084, 2130970085, 2130970086
                                } );
      attrs5Sixth            = (new int[] {
                                    16843093, 16843097, 16843173, 2130969552, 2130969888
                                } );
      attrs16                = (new int[] {
                                    2130968617, 2130968670, 2130969175, 2130969389, 2130969390, 2130969395, 2130969396,
                                    2130969400, 2130969401, 2130969402, 2130969414, 2130969415, 2130969416, 2130969417,
                                    2130969427, 2130969616
                                } );
      attrs8Fourth           = (new int[] {
                                    2130969336, 2130969398, 2130969618, 2130969697, 2130969702, 2130969704, 2130969888,
                                    2130969896
                                } );
      attrs36                = (new int[] {
                                    16842931, 16842964, 16842973, 16843039, 2130968710, 2130969115, 2130969116,
                                    2130969163, 2130969175, 2130969336, 2130969390, 2130969392, 2130969394, 2130969395,
                                    2130969396, 2130969397, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406,
                                    2130969407, 2130969408, 2130969409, 2130969413, 2130969415, 2130969417, 2130969418,
                                    2130969616, 2130969888, 2130969896, 2130970010, 2130970011, 2130970012, 2130970013,
                                    2130970193
                                } );
      attrs2Nineteenth       = (new int[] {
                                    2130968868, 2130970083
                                } );
      attrs12Third           = (new int[] {
                                    2130969149, 2130969150, 2130969151, 2130969500, 2130969603, 2130969612, 2130969669,
                                    2130969680, 2130969691, 2130970194, 2130970195, 2130970196
                                } );
      attrs3Tenth            = (new int[] {
                                    16843126, 16843465, 2130969694
                                } );
      attrs1Sixth            = (new int[] {
                                    2130969995
                                } );
      attrs5Seventh          = (new int[] {
                                    16842972, 16843551, 2130969471, 2130969664, 2130970273
                                } );
      // Holds only 2130969584, which is also position 1 of attrs3Third.
      attrs1Seventh          = (new int[] {
                                    2130969584
                                } );
      attrs2Twentieth        = (new int[] {
                                    2130969622, 2130970268
                                } );
      attrs2TwentyFirst      = (new int[] {
                                    2130969696, 2130969703
                                } );
      attrs12Fourth          = (new int[] {
                                    16842948, 16842987, 16842993, 2130969273, 2130969274, 2130969275, 2130969276,
                                    2130969277, 2130969434, 2130969807, 2130969959, 2130969986
                                } );
      attrs1Eighth           = (new int[] {
                                    2130969383
                                } );
      attrs1Ninth            = (new int[] {
                                    2130968702
                                } );
      attrs13Third           = (new int[] {
                                    16842804, 16843087, 16843088, 2130968670, 2130969052, 2130969054, 2130969175,
                                    2130969327, 2130969344, 2130969673, 2130970007, 2130970008, 2130970167
                                } );
      // One of three arrays of length 29, with attrs29 and attrs29Third, so any position from 0 to
      // 28 is valid in all three. The arrays hold different numbers, however: this one starts with
      // seven lower-band values and attrs29 with none.
      attrs29Second          = (new int[] {
                                    16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637,
                                    2130968638, 2130968651, 2130968660, 2130968670, 2130968873, 2130968955, 2130969053,
                                    2130969333, 2130969336, 2130969344, 2130969367, 2130969431, 2130969762, 2130969763,
                                    2130969863, 2130969864, 2130969865, 2130970014, 2130970023, 2130970261, 2130970274
                                } );
      attrs10Fourth          = (new int[] {
                                    2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968990, 2130968991,
                                    2130968992, 2130968993, 2130968994
                                } );
      attrs11Third           = (new int[] {
                                    2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976,
                                    2130969888, 2130969896, 2130970007, 2130970008
                                } );
      attrs8Fifth            = (new int[] {
                                    16843039, 16843040, 16843840, 2130968670, 2130968697, 2130968983, 2130969888,
                                    2130969896
                                } );
      // Forty-seven entries: six from the lower band, ending at 16843487, and then forty-one from
      // the upper band, ending with 2130970236 at position 46.
      attrs47                = (new int[] {
                                    16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969334, 2130969335,
                                    2130969425, 2130969426, 2130969623, 2130969934, 2130969935, 2130969936, 2130969937,
                                    2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944,
                                    2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951,
                                    2130969952, 2130969953, 2130969954, 2130970143, 2130970144, 2130970149, 2130970150,
                                    2130970151, 2130970155, 2130970156, 2130970157, 2130970161, 2130970162, 2130970163,
                                    2130970229, 2130970230, 2130970231, 2130970236
                                } );
      attrs3Eleventh         = (new int[] {
                                    2130969956, 2130969957, 2130969958
                                } );
      attrs10Fifth           = (new int[] {
                                    16843039, 2130968614, 2130968640, 2130968667, 2130968670, 2130968671, 2130969175,
                                    2130969604, 2130969888, 2130969896
                                } );
      attrs29Third           = (new int[] {
                                    16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969737,
                                    2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970,
                                    2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977,
                                    2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984
                                } );
      attrs2TwentySecond     = (new int[] {
                                    16842960, 2130968961
                                } );
      // Same six numbers as attrs6Second in the same order, but it is a separate array object, so
      // a write to an element of one leaves the other as it was.
      attrs6Eighth           = (new int[] {
                                    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
                                } );
      attrs1Tenth            = (new int[] {
                                    16843161
                                } );
      attrs1Eleventh         = (new int[] {
                                    2130969055
                                } );
      attrs14                = (new int[] {
                                    16843044, 16843045, 16843074, 2130969909, 2130969963, 2130970046, 2130970047,
                                    2130970051, 2130970152, 2130970153, 2130970154, 2130970228, 2130970238, 2130970239
                                } );
      attrs1Twelfth          = (new int[] {
                                    2130970262
                                } );
      attrs3Twelfth          = (new int[] {
                                    16842754, 16842994, 16843087
                                } );
      // Twenty-seven upper-band values in ascending order, from 2130970054 to 2130970082. None of
      // them appears in attrs27, which has the same length.
      attrs27Second          = (new int[] {
                                    2130970054, 2130970055, 2130970056, 2130970057, 2130970058, 2130970059, 2130970060,
                                    2130970061, 2130970062, 2130970063, 2130970064, 2130970065, 2130970066, 2130970067,
                                    2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074,
                                    2130970075, 2130970077, 2130970078, 2130970080, 2130970081, 2130970082
                                } );
      // Seventeen lower-band values come first, then five from the upper band. Four of those five,
      // 2130969315, 2130969324, 2130970087 and 2130970136, also occur in attrs22, one position
      // earlier there because that array has a single lower-band entry.
      attrs22Third           = (new int[] {
                                    16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105,
                                    16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959,
                                    16844165, 2130969315, 2130969324, 2130970087, 2130970136, 2130970249
                                } );
      attrs1Thirteenth       = (new int[] {
                                    2130970131
                                } );
      // Seventy-four entries, with positions 0 to 73: seven lower-band values, then sixty-seven
      // upper-band values, ending with 2130970022. Every index field value falls within this
      // range.
      attrs74                = (new int[] {
                                    16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968715,
                                    2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722,
                                    2130968723, 2130968724, 2130968725, 2130968995, 2130968996, 2130968997, 2130968998,
                                    2130968999, 2130969000, 2130969034, 2130969035, 2130969183, 2130969184, 2130969185,
                                    2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969197, 2130969198,
                                    2130969199, 2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969238,
                                    2130969338, 2130969339, 2130969340, 2130969341, 2130969349, 2130969350, 2130969351,
                                    2130969352, 2130969714, 2130969715, 2130969716, 2130969717, 2130969718, 2130969728,
                                    2130969729, 2130969730, 2130969749, 2130969750, 2130969751, 2130969888, 2130969896,
                                    2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994,
                                    2130970020, 2130970021, 2130970022
                                } );
      attrs3Thirteenth       = (new int[] {
                                    16842804, 2130969191, 2130969192
                                } );
      attrs30                = (new int[] {
                                    16842927, 16843072, 2130968741, 2130968881, 2130968883, 2130968964, 2130968965,
                                    2130968966, 2130968967, 2130968968, 2130968969, 2130969534, 2130969536, 2130969605,
                                    2130969616, 2130969671, 2130969672, 2130969737, 2130970015, 2130970017, 2130970018,
                                    2130970168, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177,
                                    2130970179, 2130970180
                                } );
      attrs8Sixth            = (new int[] {
                                    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670
                                } );
      // Each entry here equals the entry one position later in attrs18, so attrs11Fourth[i] ==
      // attrs18[i + 1] for i from 0 to 10. For example, attrs11Fourth[0] and attrs18[1] both hold
      // 16843552.
      attrs11Fourth          = (new int[] {
                                    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                                    16843560, 16843770, 16843840
                                } );
      attrs11Fifth           = (new int[] {
                                    16842960, 2130968657, 2130968958, 2130968959, 2130969169, 2130969433, 2130969661,
                                    2130969719, 2130969987, 2130970240, 2130970242
                                } );
      attrs5Eighth           = (new int[] {
                                    2130968961, 2130969800, 2130969801, 2130969802, 2130969803
                                } );
      // Thirty-one entries: twenty-eight lower-band values, up to 16843884, followed by three from
      // the upper band, 2130969698, 2130969701 and 2130970141.
      attrs31                = (new int[] {
                                    16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968,
                                    16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285,
                                    16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699,
                                    16843700, 16843840, 16843883, 16843884, 2130969698, 2130969701, 2130970141
                                } );
      attrs3Fourteenth       = (new int[] {
                                    16842964, 2130968670, 2130968671
                                } );
      // Holds only 16842948, which is position 0 of attrs109, attrs90, attrs111, attrs67 and
      // attrs12Fourth, and position 1 of attrs9Fifth.
      attrs1Fourteenth       = (new int[] {
                                    16842948
                                } );
      // Last assignment; once it completes, class initialization finishes and every field holds
      // its final value until other code overwrites it. Its three values are ascending, with
      // 16842994 and 16842995 consecutive.
      attrs3Fifteenth        = (new int[] {
                                    16842960, 16842994, 16842995
                                } );
   }
}
