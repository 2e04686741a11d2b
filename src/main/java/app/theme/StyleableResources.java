/*
 * Publishes attribute id arrays and integer slot positions as public static fields. No code here
 * ties any position to any array, so the pairing is settled only where the fields are read. An
 * id's meaning within an array comes from its slot, and one id can sit at different slots in
 * different arrays. The index fields form runs that mostly climb by one and restart at zero, and a
 * name's suffix digit does not reliably show which run it continues. No field is final, so each
 * value is read from the class at run time rather than folded into callers as a constant.
 */
package app.theme;

/* Styleable attribute arrays and the indices of attributes within them. */
public abstract class StyleableResources {
    /**
     * indexA to indexP climb from 4 to 19 in steps of one and leave slots 0 to 3 unnamed, so any
     * array they are read against needs at least 20 entries. A shorter one, such as attrsE with 6,
     * would throw on indexC = 6 and every later field of this run.
     */
    public static int indexA = 4;
    /**
     * indexA0 to indexF0 hold 0 to 5, but the 0-suffixed names start over at indexJ0 = 0, so
     * indexA0 and indexJ0 hold equal values and a shared suffix does not put two fields in one
     * rising run.
     */
    public static int indexA0 = 0;
    public static int indexA1 = 11;
    public static int indexB = 5;
    public static int indexB0 = 1;
    public static int indexB1 = 12;
    public static int indexC = 6;
    public static int indexC0 = 2;
    public static int indexC1 = 13;
    public static int indexD = 7;
    public static int indexD0 = 3;
    public static int indexD1 = 14;
    public static int indexE = 8;
    public static int indexE0 = 4;
    public static int indexE1 = 15;
    /**
     * The 2-suffixed run opens at indexE2 = 1, not 0, and climbs one per letter through indexL2 =
     * 8; no 2-suffixed field holds 0 until indexXLower2.
     */
    public static int indexE2 = 1;
    public static int indexF = 9;
    public static int indexF0 = 5;
    public static int indexF1 = 21;
    public static int indexF2 = 2;
    public static int indexG = 10;
    public static int indexG2 = 3;
    public static int indexH = 11;
    /**
     * indexH1 = 0 starts a second 1-suffixed run that climbs to indexZ1 = 18, which overlaps the
     * 11 to 21 held by indexA1 to indexF1, so indexA1 and indexS1 both hold 11.
     */
    public static int indexH1 = 0;
    public static int indexH2 = 4;
    public static int indexI = 12;
    public static int indexI1 = 1;
    public static int indexI2 = 5;
    public static int indexJ = 13;
    /**
     * indexJ0 restarts the 0-suffixed count at 0 and rises unbroken to indexZ0 = 16; the next
     * step, 17, is carried by indexSmallA1, not by a 0-suffixed name.
     */
    public static int indexJ0 = 0;
    public static int indexJ1 = 2;
    public static int indexJ2 = 6;
    public static int indexK = 14;
    public static int indexK0 = 1;
    public static int indexK1 = 3;
    public static int indexK2 = 7;
    public static int indexL = 15;
    public static int indexL0 = 2;
    public static int indexL1 = 4;
    public static int indexL2 = 8;
    public static int indexM = 16;
    public static int indexM0 = 3;
    public static int indexM1 = 5;
    /**
     * Slot 9 is skipped here: indexL2 holds 8 and indexM2 holds 10, so from this field up to
     * indexZ2 = 23 each value is one higher than a plain count from indexE2 would give.
     */
    public static int indexM2 = 10;
    public static int indexN = 17;
    public static int indexN0 = 4;
    public static int indexN1 = 6;
    public static int indexN2 = 11;
    public static int indexO = 18;
    public static int indexO0 = 5;
    public static int indexO1 = 7;
    public static int indexO2 = 12;
    public static int indexP = 19;
    public static int indexP0 = 6;
    public static int indexP1 = 8;
    public static int indexP2 = 13;
    public static int indexQ0 = 7;
    public static int indexQ1 = 9;
    public static int indexQ2 = 14;
    public static int indexR0 = 8;
    public static int indexR1 = 10;
    public static int indexR2 = 15;
    public static int indexS0 = 9;
    public static int indexS1 = 11;
    public static int indexS2 = 16;
    public static int indexT0 = 10;
    public static int indexT1 = 12;
    public static int indexT2 = 17;
    public static int indexU0 = 11;
    public static int indexU1 = 13;
    public static int indexU2 = 18;
    public static int indexV0 = 12;
    public static int indexV1 = 14;
    public static int indexV2 = 19;
    public static int indexW0 = 13;
    public static int indexW1 = 15;
    public static int indexW2 = 20;
    public static int indexX0 = 14;
    public static int indexX1 = 16;
    public static int indexX2 = 21;
    public static int indexY0 = 15;
    public static int indexY1 = 17;
    public static int indexY2 = 22;
    public static int indexZ0 = 16;
    public static int indexZ1 = 18;
    public static int indexZ2 = 23;
    /**
     * The suffix digits shift by one here: indexSmallA1 = 17 follows indexZ0 = 16, indexSmallA2 =
     * 19 follows indexZ1 = 18, and indexSmallA3 = 24 follows indexZ2 = 23, so the value sequence,
     * not the digit, shows which run a field continues.
     */
    public static int indexSmallA1 = 17;
    public static int indexSmallA2 = 19;
    public static int indexSmallA3 = 24;
    /**
     * indexSmallB0 restarts the 0-suffixed count once more and climbs without a gap from 0 through
     * indexSmallI0 = 7 and on through indexJLower0 = 8 to indexRLower0 = 16.
     */
    public static int indexSmallB0 = 0;
    public static int indexSmallB1 = 18;
    public static int indexSmallB2 = 20;
    public static int indexSmallB3 = 25;
    public static int indexSmallC0 = 1;
    public static int indexSmallC1 = 19;
    public static int indexSmallC2 = 21;
    public static int indexSmallC3 = 26;
    public static int indexSmallD0 = 2;
    public static int indexSmallD2 = 22;
    public static int indexSmallD3 = 27;
    public static int indexSmallE0 = 3;
    /**
     * indexSmallE1 and indexSmallF1 hold 0 and 1, while indexSmallB1 and indexSmallC1 just above
     * hold 18 and 19, so 1-suffixed fields that sit next to each other do not form one rising
     * sequence.
     */
    public static int indexSmallE1 = 0;
    /**
     * The run that indexSmallA2 = 19 starts skips twice: indexSmallD2 = 22 is followed by
     * indexSmallE2 = 24 and then indexSmallF2 = 26, so 23 and 25 get no field in it.
     */
    public static int indexSmallE2 = 24;
    public static int indexSmallF0 = 4;
    public static int indexSmallF1 = 1;
    public static int indexSmallF2 = 26;
    public static int indexSmallG0 = 5;
    public static int indexSmallG2 = 27;
    public static int indexSmallH0 = 6;
    public static int indexSmallH2 = 28;
    public static int indexSmallI0 = 7;
    public static int indexSmallI2 = 29;
    public static int indexJLower = 0;
    public static int indexJLower0 = 8;
    public static int indexJLower2 = 30;
    public static int indexKLower = 1;
    public static int indexKLower0 = 9;
    public static int indexKLower2 = 31;
    public static int indexLLower = 2;
    public static int indexLLower0 = 10;
    public static int indexLLower2 = 32;
    public static int indexMLower = 3;
    public static int indexMLower0 = 11;
    public static int indexMLower2 = 33;
    public static int indexNLower = 4;
    public static int indexNLower0 = 12;
    public static int indexNLower2 = 34;
    public static int indexOLower = 5;
    public static int indexOLower0 = 13;
    /**
     * indexNLower2 = 34 is followed by indexOLower2 = 37, leaving 35 and 36 unnamed in this run.
     * From 34 upward these values lie past the last slot of every array in this class except
     * attrsI1, with 47 entries, and attrsUpperG1, with 45. indexVLower2 = 44, the largest index
     * held here, fits only those two.
     */
    public static int indexOLower2 = 37;
    public static int indexPLower = 6;
    public static int indexPLower0 = 14;
    public static int indexPLower1 = 0;
    public static int indexPLower2 = 38;
    public static int indexQLower = 7;
    public static int indexQLower0 = 15;
    public static int indexQLower1 = 1;
    public static int indexQLower2 = 39;
    public static int indexRLower0 = 16;
    public static int indexRLower1 = 2;
    public static int indexRLower2 = 40;
    public static int indexSLower1 = 3;
    public static int indexSLower2 = 41;
    public static int indexTLower1 = 4;
    public static int indexTLower2 = 42;
    public static int indexULower1 = 5;
    public static int indexULower2 = 43;
    public static int indexVLower1 = 6;
    public static int indexVLower2 = 44;
    /**
     * indexWLower to indexZLower hold 0 to 3, restarting the unsuffixed count that indexJLower to
     * indexQLower left at 7; no unsuffixed field is named for the letters R to V.
     */
    public static int indexWLower = 0;
    public static int indexWLower1 = 7;
    public static int indexXLower = 1;
    public static int indexXLower1 = 8;
    /**
     * indexXLower2 and indexZLower2 both hold 0, the lowest 2-suffixed values in the class, right
     * after indexVLower2 = 44, and with no indexYLower2 between them they do not step by one.
     */
    public static int indexXLower2 = 0;
    public static int indexYLower = 2;
    public static int indexYLower1 = 9;
    public static int indexZLower = 3;
    public static int indexZLower1 = 10;
    public static int indexZLower2 = 0;
    /**
     * Slots count from 0 in the order written, so 2130969337 sits at slot 13 here but at slot 3 in
     * attrsE, while the first two ids match attrsE at slots 0 and 1.
     */
    public static int[] attrsA = {2130968661, 2130968668, 2130968669, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969044, 2130969111, 2130969112, 2130969175, 2130969337, 2130969345, 2130969353, 2130969354, 2130969358, 2130969374, 2130969399, 2130969534, 2130969674, 2130969737, 2130969754, 2130969755, 2130970015, 2130970019, 2130970168, 2130970182};
    /**
     * One entry, so only index 0 is in range. Its single id is also slot 0 of attrsZ, so index 0
     * reads the same id from either array.
     */
    public static int[] attrsB = {16842931};
    /**
     * The id 16843071 is slot 0 here and in attrsLowerT, but slot 2 in attrsK1, slot 10 in
     * attrsUpperG1 and slot 13 in attrsD2, so its index differs with the array it is read against.
     */
    public static int[] attrsC = {16843071};
    /**
     * Empty, so no index is in range: even attrsD[0] throws ArrayIndexOutOfBoundsException, and
     * any loop over it runs zero times.
     */
    public static int[] attrsD = new int[0];
    public static int[] attrsE = {2130968661, 2130968668, 2130968880, 2130969337, 2130970019, 2130970182};
    public static int[] attrsF = {2130969235, 2130969381};
    public static int[] attrsG = {16842994, 2130968743, 2130968746, 2130969508, 2130969509, 2130969670, 2130969910, 2130969929};
    public static int[] attrsH = {16842804, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130969153, 2130969154, 2130969155, 2130969156, 2130969158, 2130969159, 2130969160, 2130969161, 2130969179, 2130969279, 2130969315, 2130969324, 2130969429, 2130969501, 2130970087, 2130970136};
    public static int[] attrsI = {16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437};
    public static int[] attrsLowerR = {16842997, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733};
    public static int[] attrsLowerS = {2130968631};
    public static int[] attrsLowerT = {16843071, 16843072, 2130968807, 2130968808, 2130968809, 2130968811, 2130968812, 2130968813, 2130968970, 2130968971, 2130968973, 2130968974, 2130968976};
    public static int[] attrsLowerU = {2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822};
    public static int[] attrsLowerV = {2130969015, 2130969016, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969758, 2130969759, 2130969761};
    public static int[] attrsQ = {16843015, 2130968740, 2130968750, 2130968751};
    public static int[] attrsR = {16842965, 16842966, 16842967, 16842968, 16842969, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139, 2130969141, 2130969142, 2130969143, 2130969144, 2130969146, 2130969147};
    public static int[] attrsS = {2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969140};
    public static int[] attrsT = {16842996, 16842997, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075, 2130969078, 2130969079, 2130969080, 2130969081, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969098, 2130969099};
    public static int[] attrsU = {2130968646, 2130968647, 2130968689, 2130968893, 2130969157, 2130969331, 2130969960, 2130970142};
    public static int[] attrsV = {2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234};
    public static int[] attrsW = {16842766, 2130968670, 2130968671, 2130968707, 2130969175, 2130969193, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969272, 2130969343, 2130969357, 2130969609, 2130969753, 2130969809, 2130969888, 2130969896, 2130969906, 2130970260};
    public static int[] attrsX = {2130969519, 2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533};
    public static int[] attrsY = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969112, 2130969117, 2130969615, 2130969905};
    public static int[] attrsZ = {16842931, 16842996, 16842997, 16843137};
    public static int[] attrsA0 = {2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969758, 2130969759, 2130969761};
    public static int[] attrsS0 = {16843436, 16843437};
    public static int[] attrsT0 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] attrsU0 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968593, 2130968613, 2130968615, 2130968633, 2130968963, 2130969365, 2130969366, 2130969684, 2130969903, 2130970192};
    public static int[] attrsV0 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969752, 2130970009};
    public static int[] attrsW0 = {2130969677, 2130969678};
    public static int[] attrsX0 = {16843126, 16843465, 2130969694};
    public static int[] attrsY0 = {2130969995};
    /**
     * Three of these six ids also end attrsA0 and attrsLowerV. For example, 2130969758 is slot 2
     * here, slot 14 in attrsA0 and slot 17 in attrsLowerV.
     */
    public static int[] attrsZ0 = {2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969761};
    public static int[] attrsG0 = {2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776};
    public static int[] attrsH0 = {16842948, 16842987, 16842993, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969434, 2130969807, 2130969959, 2130969986};
    public static int[] attrsI0 = {2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969796, 2130969797, 2130969798};
    public static int[] attrsD1 = {2130969784, 2130969795};
    public static int[] attrsG1 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638, 2130968651, 2130968660, 2130968670, 2130968873, 2130968955, 2130969053, 2130969333, 2130969336, 2130969344, 2130969367, 2130969431, 2130969762, 2130969763, 2130969863, 2130969864, 2130969865, 2130970014, 2130970023, 2130970261, 2130970274};
    public static int[] attrsH1 = {2130969069, 2130969076, 2130969077, 2130969082, 2130969083, 2130969097};
    /**
     * With 47 entries, the longest array in the class, its last valid index is 46.
     */
    public static int[] attrsI1 = {16842766, 16842788, 16842927, 16843078, 16843486, 16843487, 2130969334, 2130969335, 2130969425, 2130969426, 2130969623, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130970143, 2130970144, 2130970149, 2130970150, 2130970151, 2130970155, 2130970156, 2130970157, 2130970161, 2130970162, 2130970163, 2130970229, 2130970230, 2130970231, 2130970236};
    public static int[] attrsJ1 = {2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853};
    public static int[] attrsK1 = {16842927, 16842930, 16843071, 16843072, 16843126, 16843131, 16843362, 2130969737, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984};
    public static int[] attrsL1 = {16842927, 16843014, 2130970038, 2130970039, 2130970040, 2130970041, 2130970042, 2130970043, 2130970044, 2130970045};
    public static int[] attrsM1 = {16843044, 16843045, 16843074, 2130969909, 2130969963, 2130970046, 2130970047, 2130970051, 2130970152, 2130970153, 2130970154, 2130970228, 2130970238, 2130970239};
    public static int[] attrsN1 = {16842804, 2130970220, 2130970221, 2130970222, 2130970223, 2130970224, 2130970225, 2130970226, 2130970227};
    public static int[] attrsO1 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969315, 2130969324, 2130970087, 2130970136, 2130970249};
    /**
     * Slots 0 to 6 hold the same ids as attrsO1, but the two part at slot 7, which is 16842927
     * here and 16843105 in attrsO1.
     */
    public static int[] attrsUpperG1 = {16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970249};
    public static int[] attrsW2 = {16842804};
    public static int[] attrsY2 = {2130970266};
    public static int[] attrsA2 = {2130970198, 2130970200, 2130970201, 2130970202, 2130970204, 2130970205, 2130970207, 2130970208, 2130970209, 2130970211, 2130970212, 2130970213, 2130970214, 2130970215, 2130970216, 2130970219};
    public static int[] attrsB2 = {2130970199, 2130970203, 2130970206, 2130970210, 2130970217, 2130970218};
    public static int[] attrsC2 = {16842927, 16843072, 2130968741, 2130968881, 2130968883, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969534, 2130969536, 2130969605, 2130969616, 2130969671, 2130969672, 2130969737, 2130970015, 2130970017, 2130970018, 2130970168, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970179, 2130970180};
    public static int[] attrsD2 = {16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843033, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969698, 2130969701, 2130970141};
    /**
     * Slots 1 and 2 hold the same ids as slots 1 and 2 of attrsW, so those indices read alike in
     * both arrays, while slot 0 differs.
     */
    public static int[] attrsE3 = {16842964, 2130968670, 2130968671};
    public static int[] attrsF3 = {16842960, 16842994, 16842995};
    /**
     * Its slot 0 id, 2130969120, is slot 5 in attrsR, after five lower ids there, so shared ids
     * still need per-array indices.
     */
    public static int[] attrsG3 = {2130969120, 2130969125, 2130969132, 2130969136, 2130969137, 2130969138, 2130969141, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148};

    /**
     * The class is abstract, so this constructor runs only through a subclass, and it sets nothing
     * because every field is static.
     */
    public StyleableResources() {
    }
}
