/*
 * Holds public constant int arrays: one alias to the generated NumericEditor styleable array and
 * seventy-four numbered literal arrays, twenty of them empty. Each non-empty array lists distinct
 * values in ascending order. Many values recur across arrays at different positions, so an index
 * into one array tells nothing about another. Nothing here runs or computes; the class only
 * exposes data.
 */
package com.brivofen.pos;

public final class StyleableResourceIds {
  /** NumericEditor's attributes: allowZero, decimalInput, minusEnabled, plusEnabled. */
  public static final int[] numericEditorAttrs = R.styleable.NumericEditor;

  /**
   * Its last value, 2130968770, is also the first value of styleableIds68.
   */
  public static final int[] styleableIds01 = {
    2130968769, 2130968770
  };
  /**
   * An empty array has length zero, so reading index 0 throws ArrayIndexOutOfBoundsException. The
   * same holds for every empty array below.
   */
  public static final int[] styleableIds02 = {
  };
  /**
   * 16842931 is also the first value of styleableIds31 and styleableIds40.
   */
  public static final int[] styleableIds03 = {
    16842931
  };
  /**
   * 16843071 also sits at index 0 of styleableIds22 and at index 3 of styleableIds27.
   */
  public static final int[] styleableIds04 = {
    16843071
  };
  public static final int[] styleableIds05 = {
  };
  public static final int[] styleableIds06 = {
    2130968620, 2130968621, 2130968672, 2130968755, 2130969026, 2130969085
  };
  public static final int[] styleableIds07 = {
    2130968740, 2130968778
  };
  public static final int[] styleableIds08 = {
    16842994, 2130968655, 2130968860, 2130968861, 2130968892, 2130969006, 2130969007
  };
  /**
   * 16842964 also opens styleableIds70, and 2130968736 recurs in styleableIds19 and
   * styleableIds59.
   */
  public static final int[] styleableIds09 = {
    16842964, 2130968736, 2130968741
  };
  public static final int[] styleableIds10 = {
    2130969017, 2130969018
  };
  public static final int[] styleableIds11 = {
    2130968853, 2130968854
  };
  public static final int[] styleableIds12 = {
    16843033, 2130969014
  };
  public static final int[] styleableIds13 = {
    16843074, 2130969072, 2130969073, 2130969074
  };
  public static final int[] styleableIds14 = {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };
  /**
   * Shares its first value, 16842804, with styleableIds14.
   */
  public static final int[] styleableIds15 = {
    16842804, 2130969052
  };
  public static final int[] styleableIds16 = {
  };
  public static final int[] styleableIds17 = {
  };
  public static final int[] styleableIds18 = {
  };
  public static final int[] styleableIds19 = {
    2130968736, 2130968784, 2130968785, 2130968788, 2130968886
  };
  public static final int[] styleableIds20 = {
    2130968631, 2130968633, 2130968634
  };
  public static final int[] styleableIds21 = {
    2130968614
  };
  public static final int[] styleableIds22 = {
    16843071, 16843072, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664,
    2130968665, 2130968698, 2130968699, 2130968700, 2130968701, 2130968702
  };
  public static final int[] styleableIds23 = {
  };
  public static final int[] styleableIds24 = {
    2130968798, 2130968799
  };
  public static final int[] styleableIds25 = {
    16843173, 16843551, 2130968616
  };
  public static final int[] styleableIds26 = {
    16843015, 2130968658, 2130968659
  };
  /**
   * Sixty values: ten leading ones, then 2130968800 through 2130968849 with 2130968841 left out,
   * then 2130968852. For example, 2130968800 sits at index 10 because ten values come before it.
   */
  public static final int[] styleableIds27 = {
    16842948, 16843039, 16843040, 16843071, 16843072, 2130968628, 2130968629, 2130968666,
    2130968689, 2130968690, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806,
    2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815,
    2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824,
    2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833,
    2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968842, 2130968843,
    2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968852
  };
  public static final int[] styleableIds28 = {
    2130968691, 2130968737
  };
  /**
   * Seventy-two values that end in the same 2130968800 to 2130968849 run as styleableIds27, again
   * without 2130968841. Here, though, 2130968800 is at index 23 after twenty-three lower values,
   * and 2130968852 is absent.
   */
  public static final int[] styleableIds29 = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001,
    16843002, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
    16843560, 16843701, 16843702, 16843770, 16843840, 2130968800, 2130968801, 2130968802, 2130968803,
    2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812,
    2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821,
    2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968830,
    2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839,
    2130968840, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849
  };
  public static final int[] styleableIds30 = {
    2130968789, 2130969019
  };
  /**
   * Holds 2130968841, which the runs in styleableIds27 and styleableIds29 leave out. It also holds
   * 2130968850 and 2130968851, which fall between the last two values of styleableIds27.
   */
  public static final int[] styleableIds31 = {
    16842931, 2130968795, 2130968796, 2130968797, 2130968841, 2130968850, 2130968851
  };
  public static final int[] styleableIds32 = {
    2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714
  };
  public static final int[] styleableIds33 = {
    2130968637, 2130968638, 2130969062
  };
  public static final int[] styleableIds34 = {
  };
  public static final int[] styleableIds35 = {
  };
  public static final int[] styleableIds36 = {
    2130968630
  };
  public static final int[] styleableIds37 = {
    16843017, 16843264, 2130968750
  };
  /**
   * 16842948 alone. The same value is also first in styleableIds27, styleableIds29 and
   * styleableIds55.
   */
  public static final int[] styleableIds38 = {
    16842948
  };
  public static final int[] styleableIds39 = {
  };
  public static final int[] styleableIds40 = {
    16842931, 16842996, 16842997, 16843137
  };
  public static final int[] styleableIds41 = {
    16843436, 16843437
  };
  public static final int[] styleableIds42 = {
    2130968887, 2130968888, 2130968889
  };
  public static final int[] styleableIds43 = {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };
  public static final int[] styleableIds44 = {
  };
  public static final int[] styleableIds45 = {
  };
  public static final int[] styleableIds46 = {
  };
  /**
   * Ten consecutive values, 2130968921 to 2130968930. styleableIds52 and styleableIds53 continue
   * the sequence, so the three arrays together cover 2130968921 through 2130968980 with no gap or
   * overlap.
   */
  public static final int[] styleableIds47 = {
    2130968921, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
    2130968928, 2130968929, 2130968930
  };
  public static final int[] styleableIds48 = {
    2130968615, 2130968779, 2130968890, 2130968911
  };
  public static final int[] styleableIds49 = {
    16843126, 16843465, 2130968898
  };
  public static final int[] styleableIds50 = {
    2130969016
  };
  public static final int[] styleableIds51 = {
    2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877,
    2130968878, 2130968879, 2130968880
  };
  /**
   * Nineteen consecutive values, 2130968931 to 2130968949.
   */
  public static final int[] styleableIds52 = {
    2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937,
    2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946,
    2130968947, 2130968948, 2130968949
  };
  /**
   * Thirty-one consecutive values, so index i holds 2130968950 + i. Index 30, the last, holds
   * 2130968980.
   */
  public static final int[] styleableIds53 = {
    2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956,
    2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
    2130968966, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974,
    2130968975, 2130968976, 2130968977, 2130968978, 2130968979, 2130968980
  };
  public static final int[] styleableIds54 = {
    2130968899, 2130968902
  };
  public static final int[] styleableIds55 = {
    16842948, 16842993, 2130968794, 2130968988, 2130969009, 2130969015
  };
  public static final int[] styleableIds56 = {
    2130968780
  };
  public static final int[] styleableIds57 = {
    2130968632
  };
  public static final int[] styleableIds58 = {
  };
  public static final int[] styleableIds59 = {
    16843039, 2130968736, 2130968881
  };
  /**
   * 16843126 also opens styleableIds49.
   */
  public static final int[] styleableIds60 = {
    16842930, 16843126, 16843131, 16843362, 2130968913
  };
  public static final int[] styleableIds61 = {
  };
  public static final int[] styleableIds62 = {
  };
  public static final int[] styleableIds63 = {
    16842754, 16842994, 16843087
  };
  /**
   * Sixteen consecutive values, so index i holds 2130969032 + i, and index 15 holds 2130969047.
   */
  public static final int[] styleableIds64 = {
    2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
    2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047
  };
  public static final int[] styleableIds65 = {
  };
  public static final int[] styleableIds66 = {
  };
  public static final int[] styleableIds67 = {
  };
  public static final int[] styleableIds68 = {
    2130968770, 2130968771, 2130968774, 2130968777, 2130969048, 2130969049, 2130969050
  };
  public static final int[] styleableIds69 = {
    16842752, 16842970, 2130968900, 2130968901, 2130969067
  };
  public static final int[] styleableIds70 = {
    16842964, 2130968623, 2130968624
  };
  /**
   * 16842960 also appears in styleableIds29 and styleableIds43, and 16842994 in styleableIds08 and
   * styleableIds63.
   */
  public static final int[] styleableIds71 = {
    16842960, 16842994, 16842995
  };
  /**
   * Ten consecutive values starting at 2130968639, so index 9 holds 2130968648.
   */
  public static final int[] styleableIds72 = {
    2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645,
    2130968646, 2130968647, 2130968648
  };
  public static final int[] styleableIds73 = {
  };
  public static final int[] styleableIds74 = {
  };
}
