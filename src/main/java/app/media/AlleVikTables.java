/*
 * Static lookup tables that map positions to Android string and mipmap resource IDs, with helpers
 * that turn displayed text back into positions and resource IDs into byte codes. Title text goes
 * through an indexOf helper to get a position in treatmentTitleIds, extraTreatmentTitleIds or
 * secondaryTreatmentTitleIds. The resource ID at that position then goes to toTreatmentCode or
 * toAlternateTreatmentCode to get a numeric code. planNames and shortPlanNames are resolved to
 * text once, when the class is first loaded, through AppContextHolder.context, so that context
 * must be set before anything touches this class. planNameToCode maps such text back to a plan
 * code.
 */
package app.media;

import android.content.Context;

import com.pmx.pfhealthly.R;

import app.AppContextHolder;

/**
 * Holds no instance state; every member is static. Because planNames and shortPlanNames call
 * getString in their initializers, the first access to any member, even an int table or a method,
 * runs those calls. A null AppContextHolder.context at that moment fails class initialization with
 * a NullPointerException wrapped in an ExceptionInInitializerError.
 */
public class AlleVikTables  {

    /**
     * Main treatment title resources; index 0 is the fallback position. The order is type1, type2,
     * type4, type5, type3, type6 to type10, so type3 sits at index 4 and type4 and type5 sit at 2
     * and 3. indexOfTreatmentTitle returns positions in this exact order, and toTreatmentCode
     * yields 11 plus the position (type3 at index 4 gives 15). Reordering entries here without
     * changing both methods breaks that match.
     */
    public static int[] treatmentTitleIds = {
            R.string.pelvic_floor_treatment_type1,
            R.string.pelvic_floor_treatment_type2,
            R.string.pelvic_floor_treatment_type4,
            R.string.pelvic_floor_treatment_type5,
            R.string.pelvic_floor_treatment_type3,
            R.string.pelvic_floor_treatment_type6,
            R.string.pelvic_floor_treatment_type7,
            R.string.pelvic_floor_treatment_type8,
            R.string.pelvic_floor_treatment_type9,
            R.string.pelvic_floor_treatment_type10,
    };

    /**
     * Ten images listed in plain numeric order, top1 to top10, while treatmentTitleIds puts type3
     * in its fifth slot. If both arrays are read with the same index, the image at a position goes
     * with the title at that position, not with the title of the same number. For example, index 4
     * pairs type3 with pelvic_train_top5. Its length matches treatmentTitleIds, so any index from
     * indexOfTreatmentTitle (0 to 9) is in range here.
     */
    public static int[] treatmentImageIds = {
            R.mipmap.pelvic_train_top1,
            R.mipmap.pelvic_train_top2,
            R.mipmap.pelvic_train_top3,
            R.mipmap.pelvic_train_top4,
            R.mipmap.pelvic_train_top5,
            R.mipmap.pelvic_train_top6,
            R.mipmap.pelvic_train_top7,
            R.mipmap.pelvic_train_top8,
            R.mipmap.pelvic_train_top9,
            R.mipmap.pelvic_train_top10,
    };

    /**
     * Five extra treatment titles in the order type15, type19, type16, type17, type18.
     * indexOfExtraTreatmentTitle returns positions in this same order, and toTreatmentCode gives
     * 21 plus the position. For example, type19 at index 1 gives 22, and type16 at index 2 gives
     * 23.
     */
    public static int[] extraTreatmentTitleIds = {
            R.string.pelvic_floor_treatment_type15,
            R.string.pelvic_floor_treatment_type19,
            R.string.pelvic_floor_treatment_type16,
            R.string.pelvic_floor_treatment_type17,
            R.string.pelvic_floor_treatment_type18,
    };
    /**
     * Four secondary treatment titles in the order type12, type11, type13, type14, matching
     * indexOfSecondaryTreatmentTitle. toTreatmentCode yields 26 plus the position, so type12 at
     * index 0 gives 26 and type11 at index 1 gives 27.
     */
    public static int[] secondaryTreatmentTitleIds = {
            R.string.pelvic_floor_treatment_type12,
            R.string.pelvic_floor_treatment_type11,
            R.string.pelvic_floor_treatment_type13,
            R.string.pelvic_floor_treatment_type14,
    };


    /**
     * Plan labels resolved once, when the class is first loaded, not resource IDs. The text is
     * fixed in whatever configuration AppContextHolder.context has at that moment and is not
     * refreshed later. Passed to planNameToCode, the four entries give codes 0, 2, 3 and 1 in
     * order: routine is 0, a is 2, b is 3 and custom is 1. planNameToCode compares with equals
     * against freshly resolved strings. If the resolved text later differs, an entry here no
     * longer matches and falls through to the default 0.
     */
    public static String[] planNames = {
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_routine),
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_a),
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_b),
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_custom) };

    /**
     * The same labels as planNames without plan_b, so it has three entries. Under planNameToCode
     * they give codes 0, 2 and 1. A position in this array does not equal a position in planNames
     * past index 1: index 2 here is custom, while index 2 in planNames is plan_b. Code that shares
     * an index between the two arrays must allow for that shift.
     */
    public static String[] shortPlanNames = {
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_routine),
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_a),
                AppContextHolder.context.getString(R.string.pelvic_floor_treatment_plan_custom) };

    /**
     * Five record title resources, records1 to records5 in numeric order. No method in this class
     * reads them, so their position meaning comes from whoever indexes them.
     */
    public static int[] recordTitleIds = {
            R.string.pelvic_floor_records1,
            R.string.pelvic_floor_records2,
            R.string.pelvic_floor_records3,
            R.string.pelvic_floor_records4,
            R.string.pelvic_floor_records5,
    };

    /**
     * Fifteen audio title resources. Indices 0 to 10 hold audio_0 to audio_10 in order, but the
     * tail runs audio_14, audio_11, audio_15, audio_13. So index 11 is audio_14 and index 14 is
     * audio_13, and audio_12 does not appear. The resource number cannot be used as the index past
     * 10.
     */
    public static int[] audioTitleIds = {
            R.string.pelvic_floor_audio_0,
            R.string.pelvic_floor_audio_1,
            R.string.pelvic_floor_audio_2,
            R.string.pelvic_floor_audio_3,
            R.string.pelvic_floor_audio_4,
            R.string.pelvic_floor_audio_5,
            R.string.pelvic_floor_audio_6,
            R.string.pelvic_floor_audio_7,
            R.string.pelvic_floor_audio_8,
            R.string.pelvic_floor_audio_9,
            R.string.pelvic_floor_audio_10,
            R.string.pelvic_floor_audio_14,
            R.string.pelvic_floor_audio_11,
            R.string.pelvic_floor_audio_15,
            R.string.pelvic_floor_audio_13,
    };

    /**
     * Six extra audio title resources in the order audio_16, audio_19, audio_21, audio_17,
     * audio_20, audio_18. Position and resource number do not follow each other, so look an entry
     * up by position, not by its suffix.
     */
    public static int[] extraAudioTitleIds = {
            R.string.pelvic_floor_audio_16,
            R.string.pelvic_floor_audio_19,
            R.string.pelvic_floor_audio_21,
            R.string.pelvic_floor_audio_17,
            R.string.pelvic_floor_audio_20,
            R.string.pelvic_floor_audio_18,
    };

    /**
     * Eight oxygen audio title resources, oxygen_audio_0 to oxygen_audio_7. Here the index equals
     * the resource suffix.
     */
    public static int[] oxygenAudioTitleIds = {
            R.string.oxygen_audio_0,
            R.string.oxygen_audio_1,
            R.string.oxygen_audio_2,
            R.string.oxygen_audio_3,
            R.string.oxygen_audio_4,
            R.string.oxygen_audio_5,
            R.string.oxygen_audio_6,
            R.string.oxygen_audio_7,
    };



    /**
     * Forty-one images, pictures_fetus_01 to pictures_fetus_41, in order, so index i holds image
     * number i + 1. Valid indices are 0 to 40, and anything outside that range throws
     * ArrayIndexOutOfBoundsException. The blank lines only group the first thirty entries in fives
     * and do not affect positions.
     */
    public static int[] fetusImageIds = {
            R.mipmap.pictures_fetus_01,
            R.mipmap.pictures_fetus_02,
            R.mipmap.pictures_fetus_03,
            R.mipmap.pictures_fetus_04,
            R.mipmap.pictures_fetus_05,

            R.mipmap.pictures_fetus_06,
            R.mipmap.pictures_fetus_07,
            R.mipmap.pictures_fetus_08,
            R.mipmap.pictures_fetus_09,
            R.mipmap.pictures_fetus_10,

            R.mipmap.pictures_fetus_11,
            R.mipmap.pictures_fetus_12,
            R.mipmap.pictures_fetus_13,
            R.mipmap.pictures_fetus_14,
            R.mipmap.pictures_fetus_15,

            R.mipmap.pictures_fetus_16,
            R.mipmap.pictures_fetus_17,
            R.mipmap.pictures_fetus_18,
            R.mipmap.pictures_fetus_19,
            R.mipmap.pictures_fetus_20,

            R.mipmap.pictures_fetus_21,
            R.mipmap.pictures_fetus_22,
            R.mipmap.pictures_fetus_23,
            R.mipmap.pictures_fetus_24,
            R.mipmap.pictures_fetus_25,

            R.mipmap.pictures_fetus_26,
            R.mipmap.pictures_fetus_27,
            R.mipmap.pictures_fetus_28,
            R.mipmap.pictures_fetus_29,
            R.mipmap.pictures_fetus_30,

            R.mipmap.pictures_fetus_31,
            R.mipmap.pictures_fetus_32,
            R.mipmap.pictures_fetus_33,
            R.mipmap.pictures_fetus_34,
            R.mipmap.pictures_fetus_35,
            R.mipmap.pictures_fetus_36,
            R.mipmap.pictures_fetus_37,
            R.mipmap.pictures_fetus_38,
            R.mipmap.pictures_fetus_39,
            R.mipmap.pictures_fetus_40,
            R.mipmap.pictures_fetus_41,

    };

    /**
     * 281 entries: baby1 appears twice, at indices 0 and 1, followed by baby2 to baby280. Because
     * of that duplicated first slot, index n holds babyn for n from 1 to 280, and index 0 gives
     * the same text as index 1. For example, index 150 is fhr_pregnancy_baby150. momNoteIds and
     * babySizeIds have the same length, so one index serves all three tables.
     */
    public static int[] babyNoteIds = {
            R.string.fhr_pregnancy_baby1,
            R.string.fhr_pregnancy_baby1,
            R.string.fhr_pregnancy_baby2,
            R.string.fhr_pregnancy_baby3,
            R.string.fhr_pregnancy_baby4,
            R.string.fhr_pregnancy_baby5,
            R.string.fhr_pregnancy_baby6,
            R.string.fhr_pregnancy_baby7,
            R.string.fhr_pregnancy_baby8,
            R.string.fhr_pregnancy_baby9,
            R.string.fhr_pregnancy_baby10,
            R.string.fhr_pregnancy_baby11,
            R.string.fhr_pregnancy_baby12,
            R.string.fhr_pregnancy_baby13,
            R.string.fhr_pregnancy_baby14,
            R.string.fhr_pregnancy_baby15,
            R.string.fhr_pregnancy_baby16,
            R.string.fhr_pregnancy_baby17,
            R.string.fhr_pregnancy_baby18,
            R.string.fhr_pregnancy_baby19,
            R.string.fhr_pregnancy_baby20,
            R.string.fhr_pregnancy_baby21,
            R.string.fhr_pregnancy_baby22,
            R.string.fhr_pregnancy_baby23,
            R.string.fhr_pregnancy_baby24,
            R.string.fhr_pregnancy_baby25,
            R.string.fhr_pregnancy_baby26,
            R.string.fhr_pregnancy_baby27,
            R.string.fhr_pregnancy_baby28,
            R.string.fhr_pregnancy_baby29,
            R.string.fhr_pregnancy_baby30,
            R.string.fhr_pregnancy_baby31,
            R.string.fhr_pregnancy_baby32,
            R.string.fhr_pregnancy_baby33,
            R.string.fhr_pregnancy_baby34,
            R.string.fhr_pregnancy_baby35,
            R.string.fhr_pregnancy_baby36,
            R.string.fhr_pregnancy_baby37,
            R.string.fhr_pregnancy_baby38,
            R.string.fhr_pregnancy_baby39,
            R.string.fhr_pregnancy_baby40,
            R.string.fhr_pregnancy_baby41,
            R.string.fhr_pregnancy_baby42,
            R.string.fhr_pregnancy_baby43,
            R.string.fhr_pregnancy_baby44,
            R.string.fhr_pregnancy_baby45,
            R.string.fhr_pregnancy_baby46,
            R.string.fhr_pregnancy_baby47,
            R.string.fhr_pregnancy_baby48,
            R.string.fhr_pregnancy_baby49,
            R.string.fhr_pregnancy_baby50,
            R.string.fhr_pregnancy_baby51,
            R.string.fhr_pregnancy_baby52,
            R.string.fhr_pregnancy_baby53,
            R.string.fhr_pregnancy_baby54,
            R.string.fhr_pregnancy_baby55,
            R.string.fhr_pregnancy_baby56,
            R.string.fhr_pregnancy_baby57,
            R.string.fhr_pregnancy_baby58,
            R.string.fhr_pregnancy_baby59,
            R.string.fhr_pregnancy_baby60,
            R.string.fhr_pregnancy_baby61,
            R.string.fhr_pregnancy_baby62,
            R.string.fhr_pregnancy_baby63,
            R.string.fhr_pregnancy_baby64,
            R.string.fhr_pregnancy_baby65,
            R.string.fhr_pregnancy_baby66,
            R.string.fhr_pregnancy_baby67,
            R.string.fhr_pregnancy_baby68,
            R.string.fhr_pregnancy_baby69,
            R.string.fhr_pregnancy_baby70,
            R.string.fhr_pregnancy_baby71,
            R.string.fhr_pregnancy_baby72,
            R.string.fhr_pregnancy_baby73,
            R.string.fhr_pregnancy_baby74,
            R.string.fhr_pregnancy_baby75,
            R.string.fhr_pregnancy_baby76,
            R.string.fhr_pregnancy_baby77,
            R.string.fhr_pregnancy_baby78,
            R.string.fhr_pregnancy_baby79,
            R.string.fhr_pregnancy_baby80,
            R.string.fhr_pregnancy_baby81,
            R.string.fhr_pregnancy_baby82,
            R.string.fhr_pregnancy_baby83,
            R.string.fhr_pregnancy_baby84,
            R.string.fhr_pregnancy_baby85,
            R.string.fhr_pregnancy_baby86,
            R.string.fhr_pregnancy_baby87,
            R.string.fhr_pregnancy_baby88,
            R.string.fhr_pregnancy_baby89,
            R.string.fhr_pregnancy_baby90,
            R.string.fhr_pregnancy_baby91,
            R.string.fhr_pregnancy_baby92,
            R.string.fhr_pregnancy_baby93,
            R.string.fhr_pregnancy_baby94,
            R.string.fhr_pregnancy_baby95,
            R.string.fhr_pregnancy_baby96,
            R.string.fhr_pregnancy_baby97,
            R.string.fhr_pregnancy_baby98,
            R.string.fhr_pregnancy_baby99,
            R.string.fhr_pregnancy_baby100,
            R.string.fhr_pregnancy_baby101,
            R.string.fhr_pregnancy_baby102,
            R.string.fhr_pregnancy_baby103,
            R.string.fhr_pregnancy_baby104,
            R.string.fhr_pregnancy_baby105,
            R.string.fhr_pregnancy_baby106,
            R.string.fhr_pregnancy_baby107,
            R.string.fhr_pregnancy_baby108,
            R.string.fhr_pregnancy_baby109,
            R.string.fhr_pregnancy_baby110,
            R.string.fhr_pregnancy_baby111,
            R.string.fhr_pregnancy_baby112,
            R.string.fhr_pregnancy_baby113,
            R.string.fhr_pregnancy_baby114,
            R.string.fhr_pregnancy_baby115,
            R.string.fhr_pregnancy_baby116,
            R.string.fhr_pregnancy_baby117,
            R.string.fhr_pregnancy_baby118,
            R.string.fhr_pregnancy_baby119,
            R.string.fhr_pregnancy_baby120,
            R.string.fhr_pregnancy_baby121,
            R.string.fhr_pregnancy_baby122,
            R.string.fhr_pregnancy_baby123,
            R.string.fhr_pregnancy_baby124,
            R.string.fhr_pregnancy_baby125,
            R.string.fhr_pregnancy_baby126,
            R.string.fhr_pregnancy_baby127,
            R.string.fhr_pregnancy_baby128,
            R.string.fhr_pregnancy_baby129,
            R.string.fhr_pregnancy_baby130,
            R.string.fhr_pregnancy_baby131,
            R.string.fhr_pregnancy_baby132,
            R.string.fhr_pregnancy_baby133,
            R.string.fhr_pregnancy_baby134,
            R.string.fhr_pregnancy_baby135,
            R.string.fhr_pregnancy_baby136,
            R.string.fhr_pregnancy_baby137,
            R.string.fhr_pregnancy_baby138,
            R.string.fhr_pregnancy_baby139,
            R.string.fhr_pregnancy_baby140,
            R.string.fhr_pregnancy_baby141,
            R.string.fhr_pregnancy_baby142,
            R.string.fhr_pregnancy_baby143,
            R.string.fhr_pregnancy_baby144,
            R.string.fhr_pregnancy_baby145,
            R.string.fhr_pregnancy_baby146,
            R.string.fhr_pregnancy_baby147,
            R.string.fhr_pregnancy_baby148,
            R.string.fhr_pregnancy_baby149,
            R.string.fhr_pregnancy_baby150,
            R.string.fhr_pregnancy_baby151,
            R.string.fhr_pregnancy_baby152,
            R.string.fhr_pregnancy_baby153,
            R.string.fhr_pregnancy_baby154,
            R.string.fhr_pregnancy_baby155,
            R.string.fhr_pregnancy_baby156,
            R.string.fhr_pregnancy_baby157,
            R.string.fhr_pregnancy_baby158,
            R.string.fhr_pregnancy_baby159,
            R.string.fhr_pregnancy_baby160,
            R.string.fhr_pregnancy_baby161,
            R.string.fhr_pregnancy_baby162,
            R.string.fhr_pregnancy_baby163,
            R.string.fhr_pregnancy_baby164,
            R.string.fhr_pregnancy_baby165,
            R.string.fhr_pregnancy_baby166,
            R.string.fhr_pregnancy_baby167,
            R.string.fhr_pregnancy_baby168,
            R.string.fhr_pregnancy_baby169,
            R.string.fhr_pregnancy_baby170,
            R.string.fhr_pregnancy_baby171,
            R.string.fhr_pregnancy_baby172,
            R.string.fhr_pregnancy_baby173,
            R.string.fhr_pregnancy_baby174,
            R.string.fhr_pregnancy_baby175,
            R.string.fhr_pregnancy_baby176,
            R.string.fhr_pregnancy_baby177,
            R.string.fhr_pregnancy_baby178,
            R.string.fhr_pregnancy_baby179,
            R.string.fhr_pregnancy_baby180,
            R.string.fhr_pregnancy_baby181,
            R.string.fhr_pregnancy_baby182,
            R.string.fhr_pregnancy_baby183,
            R.string.fhr_pregnancy_baby184,
            R.string.fhr_pregnancy_baby185,
            R.string.fhr_pregnancy_baby186,
            R.string.fhr_pregnancy_baby187,
            R.string.fhr_pregnancy_baby188,
            R.string.fhr_pregnancy_baby189,
            R.string.fhr_pregnancy_baby190,
            R.string.fhr_pregnancy_baby191,
            R.string.fhr_pregnancy_baby192,
            R.string.fhr_pregnancy_baby193,
            R.string.fhr_pregnancy_baby194,
            R.string.fhr_pregnancy_baby195,
            R.string.fhr_pregnancy_baby196,
            R.string.fhr_pregnancy_baby197,
            R.string.fhr_pregnancy_baby198,
            R.string.fhr_pregnancy_baby199,
            R.string.fhr_pregnancy_baby200,
            R.string.fhr_pregnancy_baby201,
            R.string.fhr_pregnancy_baby202,
            R.string.fhr_pregnancy_baby203,
            R.string.fhr_pregnancy_baby204,
            R.string.fhr_pregnancy_baby205,
            R.string.fhr_pregnancy_baby206,
            R.string.fhr_pregnancy_baby207,
            R.string.fhr_pregnancy_baby208,
            R.string.fhr_pregnancy_baby209,
            R.string.fhr_pregnancy_baby210,
            R.string.fhr_pregnancy_baby211,
            R.string.fhr_pregnancy_baby212,
            R.string.fhr_pregnancy_baby213,
            R.string.fhr_pregnancy_baby214,
            R.string.fhr_pregnancy_baby215,
            R.string.fhr_pregnancy_baby216,
            R.string.fhr_pregnancy_baby217,
            R.string.fhr_pregnancy_baby218,
            R.string.fhr_pregnancy_baby219,
            R.string.fhr_pregnancy_baby220,
            R.string.fhr_pregnancy_baby221,
            R.string.fhr_pregnancy_baby222,
            R.string.fhr_pregnancy_baby223,
            R.string.fhr_pregnancy_baby224,
            R.string.fhr_pregnancy_baby225,
            R.string.fhr_pregnancy_baby226,
            R.string.fhr_pregnancy_baby227,
            R.string.fhr_pregnancy_baby228,
            R.string.fhr_pregnancy_baby229,
            R.string.fhr_pregnancy_baby230,
            R.string.fhr_pregnancy_baby231,
            R.string.fhr_pregnancy_baby232,
            R.string.fhr_pregnancy_baby233,
            R.string.fhr_pregnancy_baby234,
            R.string.fhr_pregnancy_baby235,
            R.string.fhr_pregnancy_baby236,
            R.string.fhr_pregnancy_baby237,
            R.string.fhr_pregnancy_baby238,
            R.string.fhr_pregnancy_baby239,
            R.string.fhr_pregnancy_baby240,
            R.string.fhr_pregnancy_baby241,
            R.string.fhr_pregnancy_baby242,
            R.string.fhr_pregnancy_baby243,
            R.string.fhr_pregnancy_baby244,
            R.string.fhr_pregnancy_baby245,
            R.string.fhr_pregnancy_baby246,
            R.string.fhr_pregnancy_baby247,
            R.string.fhr_pregnancy_baby248,
            R.string.fhr_pregnancy_baby249,
            R.string.fhr_pregnancy_baby250,
            R.string.fhr_pregnancy_baby251,
            R.string.fhr_pregnancy_baby252,
            R.string.fhr_pregnancy_baby253,
            R.string.fhr_pregnancy_baby254,
            R.string.fhr_pregnancy_baby255,
            R.string.fhr_pregnancy_baby256,
            R.string.fhr_pregnancy_baby257,
            R.string.fhr_pregnancy_baby258,
            R.string.fhr_pregnancy_baby259,
            R.string.fhr_pregnancy_baby260,
            R.string.fhr_pregnancy_baby261,
            R.string.fhr_pregnancy_baby262,
            R.string.fhr_pregnancy_baby263,
            R.string.fhr_pregnancy_baby264,
            R.string.fhr_pregnancy_baby265,
            R.string.fhr_pregnancy_baby266,
            R.string.fhr_pregnancy_baby267,
            R.string.fhr_pregnancy_baby268,
            R.string.fhr_pregnancy_baby269,
            R.string.fhr_pregnancy_baby270,
            R.string.fhr_pregnancy_baby271,
            R.string.fhr_pregnancy_baby272,
            R.string.fhr_pregnancy_baby273,
            R.string.fhr_pregnancy_baby274,
            R.string.fhr_pregnancy_baby275,
            R.string.fhr_pregnancy_baby276,
            R.string.fhr_pregnancy_baby277,
            R.string.fhr_pregnancy_baby278,
            R.string.fhr_pregnancy_baby279,
            R.string.fhr_pregnancy_baby280,
    };

    /**
     * Built like babyNoteIds: 281 entries, with mom1 at indices 0 and 1 and then mom2 to mom280.
     * Index n therefore holds momn for n from 1 to 280, and index 0 repeats mom1. For example,
     * index 42 is fhr_pregnancy_mom42. Valid indices are 0 to 280.
     */
    public static int[] momNoteIds = {
            R.string.fhr_pregnancy_mom1,
            R.string.fhr_pregnancy_mom1,
            R.string.fhr_pregnancy_mom2,
            R.string.fhr_pregnancy_mom3,
            R.string.fhr_pregnancy_mom4,
            R.string.fhr_pregnancy_mom5,
            R.string.fhr_pregnancy_mom6,
            R.string.fhr_pregnancy_mom7,
            R.string.fhr_pregnancy_mom8,
            R.string.fhr_pregnancy_mom9,
            R.string.fhr_pregnancy_mom10,
            R.string.fhr_pregnancy_mom11,
            R.string.fhr_pregnancy_mom12,
            R.string.fhr_pregnancy_mom13,
            R.string.fhr_pregnancy_mom14,
            R.string.fhr_pregnancy_mom15,
            R.string.fhr_pregnancy_mom16,
            R.string.fhr_pregnancy_mom17,
            R.string.fhr_pregnancy_mom18,
            R.string.fhr_pregnancy_mom19,
            R.string.fhr_pregnancy_mom20,
            R.string.fhr_pregnancy_mom21,
            R.string.fhr_pregnancy_mom22,
            R.string.fhr_pregnancy_mom23,
            R.string.fhr_pregnancy_mom24,
            R.string.fhr_pregnancy_mom25,
            R.string.fhr_pregnancy_mom26,
            R.string.fhr_pregnancy_mom27,
            R.string.fhr_pregnancy_mom28,
            R.string.fhr_pregnancy_mom29,
            R.string.fhr_pregnancy_mom30,
            R.string.fhr_pregnancy_mom31,
            R.string.fhr_pregnancy_mom32,
            R.string.fhr_pregnancy_mom33,
            R.string.fhr_pregnancy_mom34,
            R.string.fhr_pregnancy_mom35,
            R.string.fhr_pregnancy_mom36,
            R.string.fhr_pregnancy_mom37,
            R.string.fhr_pregnancy_mom38,
            R.string.fhr_pregnancy_mom39,
            R.string.fhr_pregnancy_mom40,
            R.string.fhr_pregnancy_mom41,
            R.string.fhr_pregnancy_mom42,
            R.string.fhr_pregnancy_mom43,
            R.string.fhr_pregnancy_mom44,
            R.string.fhr_pregnancy_mom45,
            R.string.fhr_pregnancy_mom46,
            R.string.fhr_pregnancy_mom47,
            R.string.fhr_pregnancy_mom48,
            R.string.fhr_pregnancy_mom49,
            R.string.fhr_pregnancy_mom50,
            R.string.fhr_pregnancy_mom51,
            R.string.fhr_pregnancy_mom52,
            R.string.fhr_pregnancy_mom53,
            R.string.fhr_pregnancy_mom54,
            R.string.fhr_pregnancy_mom55,
            R.string.fhr_pregnancy_mom56,
            R.string.fhr_pregnancy_mom57,
            R.string.fhr_pregnancy_mom58,
            R.string.fhr_pregnancy_mom59,
            R.string.fhr_pregnancy_mom60,
            R.string.fhr_pregnancy_mom61,
            R.string.fhr_pregnancy_mom62,
            R.string.fhr_pregnancy_mom63,
            R.string.fhr_pregnancy_mom64,
            R.string.fhr_pregnancy_mom65,
            R.string.fhr_pregnancy_mom66,
            R.string.fhr_pregnancy_mom67,
            R.string.fhr_pregnancy_mom68,
            R.string.fhr_pregnancy_mom69,
            R.string.fhr_pregnancy_mom70,
            R.string.fhr_pregnancy_mom71,
            R.string.fhr_pregnancy_mom72,
            R.string.fhr_pregnancy_mom73,
            R.string.fhr_pregnancy_mom74,
            R.string.fhr_pregnancy_mom75,
            R.string.fhr_pregnancy_mom76,
            R.string.fhr_pregnancy_mom77,
            R.string.fhr_pregnancy_mom78,
            R.string.fhr_pregnancy_mom79,
            R.string.fhr_pregnancy_mom80,
            R.string.fhr_pregnancy_mom81,
            R.string.fhr_pregnancy_mom82,
            R.string.fhr_pregnancy_mom83,
            R.string.fhr_pregnancy_mom84,
            R.string.fhr_pregnancy_mom85,
            R.string.fhr_pregnancy_mom86,
            R.string.fhr_pregnancy_mom87,
            R.string.fhr_pregnancy_mom88,
            R.string.fhr_pregnancy_mom89,
            R.string.fhr_pregnancy_mom90,
            R.string.fhr_pregnancy_mom91,
            R.string.fhr_pregnancy_mom92,
            R.string.fhr_pregnancy_mom93,
            R.string.fhr_pregnancy_mom94,
            R.string.fhr_pregnancy_mom95,
            R.string.fhr_pregnancy_mom96,
            R.string.fhr_pregnancy_mom97,
            R.string.fhr_pregnancy_mom98,
            R.string.fhr_pregnancy_mom99,
            R.string.fhr_pregnancy_mom100,
            R.string.fhr_pregnancy_mom101,
            R.string.fhr_pregnancy_mom102,
            R.string.fhr_pregnancy_mom103,
            R.string.fhr_pregnancy_mom104,
            R.string.fhr_pregnancy_mom105,
            R.string.fhr_pregnancy_mom106,
            R.string.fhr_pregnancy_mom107,
            R.string.fhr_pregnancy_mom108,
            R.string.fhr_pregnancy_mom109,
            R.string.fhr_pregnancy_mom110,
            R.string.fhr_pregnancy_mom111,
            R.string.fhr_pregnancy_mom112,
            R.string.fhr_pregnancy_mom113,
            R.string.fhr_pregnancy_mom114,
            R.string.fhr_pregnancy_mom115,
            R.string.fhr_pregnancy_mom116,
            R.string.fhr_pregnancy_mom117,
            R.string.fhr_pregnancy_mom118,
            R.string.fhr_pregnancy_mom119,
            R.string.fhr_pregnancy_mom120,
            R.string.fhr_pregnancy_mom121,
            R.string.fhr_pregnancy_mom122,
            R.string.fhr_pregnancy_mom123,
            R.string.fhr_pregnancy_mom124,
            R.string.fhr_pregnancy_mom125,
            R.string.fhr_pregnancy_mom126,
            R.string.fhr_pregnancy_mom127,
            R.string.fhr_pregnancy_mom128,
            R.string.fhr_pregnancy_mom129,
            R.string.fhr_pregnancy_mom130,
            R.string.fhr_pregnancy_mom131,
            R.string.fhr_pregnancy_mom132,
            R.string.fhr_pregnancy_mom133,
            R.string.fhr_pregnancy_mom134,
            R.string.fhr_pregnancy_mom135,
            R.string.fhr_pregnancy_mom136,
            R.string.fhr_pregnancy_mom137,
            R.string.fhr_pregnancy_mom138,
            R.string.fhr_pregnancy_mom139,
            R.string.fhr_pregnancy_mom140,
            R.string.fhr_pregnancy_mom141,
            R.string.fhr_pregnancy_mom142,
            R.string.fhr_pregnancy_mom143,
            R.string.fhr_pregnancy_mom144,
            R.string.fhr_pregnancy_mom145,
            R.string.fhr_pregnancy_mom146,
            R.string.fhr_pregnancy_mom147,
            R.string.fhr_pregnancy_mom148,
            R.string.fhr_pregnancy_mom149,
            R.string.fhr_pregnancy_mom150,
            R.string.fhr_pregnancy_mom151,
            R.string.fhr_pregnancy_mom152,
            R.string.fhr_pregnancy_mom153,
            R.string.fhr_pregnancy_mom154,
            R.string.fhr_pregnancy_mom155,
            R.string.fhr_pregnancy_mom156,
            R.string.fhr_pregnancy_mom157,
            R.string.fhr_pregnancy_mom158,
            R.string.fhr_pregnancy_mom159,
            R.string.fhr_pregnancy_mom160,
            R.string.fhr_pregnancy_mom161,
            R.string.fhr_pregnancy_mom162,
            R.string.fhr_pregnancy_mom163,
            R.string.fhr_pregnancy_mom164,
            R.string.fhr_pregnancy_mom165,
            R.string.fhr_pregnancy_mom166,
            R.string.fhr_pregnancy_mom167,
            R.string.fhr_pregnancy_mom168,
            R.string.fhr_pregnancy_mom169,
            R.string.fhr_pregnancy_mom170,
            R.string.fhr_pregnancy_mom171,
            R.string.fhr_pregnancy_mom172,
            R.string.fhr_pregnancy_mom173,
            R.string.fhr_pregnancy_mom174,
            R.string.fhr_pregnancy_mom175,
            R.string.fhr_pregnancy_mom176,
            R.string.fhr_pregnancy_mom177,
            R.string.fhr_pregnancy_mom178,
            R.string.fhr_pregnancy_mom179,
            R.string.fhr_pregnancy_mom180,
            R.string.fhr_pregnancy_mom181,
            R.string.fhr_pregnancy_mom182,
            R.string.fhr_pregnancy_mom183,
            R.string.fhr_pregnancy_mom184,
            R.string.fhr_pregnancy_mom185,
            R.string.fhr_pregnancy_mom186,
            R.string.fhr_pregnancy_mom187,
            R.string.fhr_pregnancy_mom188,
            R.string.fhr_pregnancy_mom189,
            R.string.fhr_pregnancy_mom190,
            R.string.fhr_pregnancy_mom191,
            R.string.fhr_pregnancy_mom192,
            R.string.fhr_pregnancy_mom193,
            R.string.fhr_pregnancy_mom194,
            R.string.fhr_pregnancy_mom195,
            R.string.fhr_pregnancy_mom196,
            R.string.fhr_pregnancy_mom197,
            R.string.fhr_pregnancy_mom198,
            R.string.fhr_pregnancy_mom199,
            R.string.fhr_pregnancy_mom200,
            R.string.fhr_pregnancy_mom201,
            R.string.fhr_pregnancy_mom202,
            R.string.fhr_pregnancy_mom203,
            R.string.fhr_pregnancy_mom204,
            R.string.fhr_pregnancy_mom205,
            R.string.fhr_pregnancy_mom206,
            R.string.fhr_pregnancy_mom207,
            R.string.fhr_pregnancy_mom208,
            R.string.fhr_pregnancy_mom209,
            R.string.fhr_pregnancy_mom210,
            R.string.fhr_pregnancy_mom211,
            R.string.fhr_pregnancy_mom212,
            R.string.fhr_pregnancy_mom213,
            R.string.fhr_pregnancy_mom214,
            R.string.fhr_pregnancy_mom215,
            R.string.fhr_pregnancy_mom216,
            R.string.fhr_pregnancy_mom217,
            R.string.fhr_pregnancy_mom218,
            R.string.fhr_pregnancy_mom219,
            R.string.fhr_pregnancy_mom220,
            R.string.fhr_pregnancy_mom221,
            R.string.fhr_pregnancy_mom222,
            R.string.fhr_pregnancy_mom223,
            R.string.fhr_pregnancy_mom224,
            R.string.fhr_pregnancy_mom225,
            R.string.fhr_pregnancy_mom226,
            R.string.fhr_pregnancy_mom227,
            R.string.fhr_pregnancy_mom228,
            R.string.fhr_pregnancy_mom229,
            R.string.fhr_pregnancy_mom230,
            R.string.fhr_pregnancy_mom231,
            R.string.fhr_pregnancy_mom232,
            R.string.fhr_pregnancy_mom233,
            R.string.fhr_pregnancy_mom234,
            R.string.fhr_pregnancy_mom235,
            R.string.fhr_pregnancy_mom236,
            R.string.fhr_pregnancy_mom237,
            R.string.fhr_pregnancy_mom238,
            R.string.fhr_pregnancy_mom239,
            R.string.fhr_pregnancy_mom240,
            R.string.fhr_pregnancy_mom241,
            R.string.fhr_pregnancy_mom242,
            R.string.fhr_pregnancy_mom243,
            R.string.fhr_pregnancy_mom244,
            R.string.fhr_pregnancy_mom245,
            R.string.fhr_pregnancy_mom246,
            R.string.fhr_pregnancy_mom247,
            R.string.fhr_pregnancy_mom248,
            R.string.fhr_pregnancy_mom249,
            R.string.fhr_pregnancy_mom250,
            R.string.fhr_pregnancy_mom251,
            R.string.fhr_pregnancy_mom252,
            R.string.fhr_pregnancy_mom253,
            R.string.fhr_pregnancy_mom254,
            R.string.fhr_pregnancy_mom255,
            R.string.fhr_pregnancy_mom256,
            R.string.fhr_pregnancy_mom257,
            R.string.fhr_pregnancy_mom258,
            R.string.fhr_pregnancy_mom259,
            R.string.fhr_pregnancy_mom260,
            R.string.fhr_pregnancy_mom261,
            R.string.fhr_pregnancy_mom262,
            R.string.fhr_pregnancy_mom263,
            R.string.fhr_pregnancy_mom264,
            R.string.fhr_pregnancy_mom265,
            R.string.fhr_pregnancy_mom266,
            R.string.fhr_pregnancy_mom267,
            R.string.fhr_pregnancy_mom268,
            R.string.fhr_pregnancy_mom269,
            R.string.fhr_pregnancy_mom270,
            R.string.fhr_pregnancy_mom271,
            R.string.fhr_pregnancy_mom272,
            R.string.fhr_pregnancy_mom273,
            R.string.fhr_pregnancy_mom274,
            R.string.fhr_pregnancy_mom275,
            R.string.fhr_pregnancy_mom276,
            R.string.fhr_pregnancy_mom277,
            R.string.fhr_pregnancy_mom278,
            R.string.fhr_pregnancy_mom279,
            R.string.fhr_pregnancy_mom280,
    };

    /**
     * 281 entries, the same length as babyNoteIds and momNoteIds, but indices 0 to 27 all hold
     * baby_size1. From index 28 on, index n holds baby_sizen, up to index 280. For example, index
     * 10 gives baby_size1, index 27 gives baby_size1, index 28 gives baby_size28 and index 100
     * gives baby_size100. Adding entries for sizes 2 to 27 would need to replace those repeated
     * slots rather than insert new ones, to keep later indices unchanged.
     */
    public static int[] babySizeIds = {
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size1,
            R.string.fhr_pregnancy_baby_size28,
            R.string.fhr_pregnancy_baby_size29,
            R.string.fhr_pregnancy_baby_size30,
            R.string.fhr_pregnancy_baby_size31,
            R.string.fhr_pregnancy_baby_size32,
            R.string.fhr_pregnancy_baby_size33,
            R.string.fhr_pregnancy_baby_size34,
            R.string.fhr_pregnancy_baby_size35,
            R.string.fhr_pregnancy_baby_size36,
            R.string.fhr_pregnancy_baby_size37,
            R.string.fhr_pregnancy_baby_size38,
            R.string.fhr_pregnancy_baby_size39,
            R.string.fhr_pregnancy_baby_size40,
            R.string.fhr_pregnancy_baby_size41,
            R.string.fhr_pregnancy_baby_size42,
            R.string.fhr_pregnancy_baby_size43,
            R.string.fhr_pregnancy_baby_size44,
            R.string.fhr_pregnancy_baby_size45,
            R.string.fhr_pregnancy_baby_size46,
            R.string.fhr_pregnancy_baby_size47,
            R.string.fhr_pregnancy_baby_size48,
            R.string.fhr_pregnancy_baby_size49,
            R.string.fhr_pregnancy_baby_size50,
            R.string.fhr_pregnancy_baby_size51,
            R.string.fhr_pregnancy_baby_size52,
            R.string.fhr_pregnancy_baby_size53,
            R.string.fhr_pregnancy_baby_size54,
            R.string.fhr_pregnancy_baby_size55,
            R.string.fhr_pregnancy_baby_size56,
            R.string.fhr_pregnancy_baby_size57,
            R.string.fhr_pregnancy_baby_size58,
            R.string.fhr_pregnancy_baby_size59,
            R.string.fhr_pregnancy_baby_size60,
            R.string.fhr_pregnancy_baby_size61,
            R.string.fhr_pregnancy_baby_size62,
            R.string.fhr_pregnancy_baby_size63,
            R.string.fhr_pregnancy_baby_size64,
            R.string.fhr_pregnancy_baby_size65,
            R.string.fhr_pregnancy_baby_size66,
            R.string.fhr_pregnancy_baby_size67,
            R.string.fhr_pregnancy_baby_size68,
            R.string.fhr_pregnancy_baby_size69,
            R.string.fhr_pregnancy_baby_size70,
            R.string.fhr_pregnancy_baby_size71,
            R.string.fhr_pregnancy_baby_size72,
            R.string.fhr_pregnancy_baby_size73,
            R.string.fhr_pregnancy_baby_size74,
            R.string.fhr_pregnancy_baby_size75,
            R.string.fhr_pregnancy_baby_size76,
            R.string.fhr_pregnancy_baby_size77,
            R.string.fhr_pregnancy_baby_size78,
            R.string.fhr_pregnancy_baby_size79,
            R.string.fhr_pregnancy_baby_size80,
            R.string.fhr_pregnancy_baby_size81,
            R.string.fhr_pregnancy_baby_size82,
            R.string.fhr_pregnancy_baby_size83,
            R.string.fhr_pregnancy_baby_size84,
            R.string.fhr_pregnancy_baby_size85,
            R.string.fhr_pregnancy_baby_size86,
            R.string.fhr_pregnancy_baby_size87,
            R.string.fhr_pregnancy_baby_size88,
            R.string.fhr_pregnancy_baby_size89,
            R.string.fhr_pregnancy_baby_size90,
            R.string.fhr_pregnancy_baby_size91,
            R.string.fhr_pregnancy_baby_size92,
            R.string.fhr_pregnancy_baby_size93,
            R.string.fhr_pregnancy_baby_size94,
            R.string.fhr_pregnancy_baby_size95,
            R.string.fhr_pregnancy_baby_size96,
            R.string.fhr_pregnancy_baby_size97,
            R.string.fhr_pregnancy_baby_size98,
            R.string.fhr_pregnancy_baby_size99,
            R.string.fhr_pregnancy_baby_size100,
            R.string.fhr_pregnancy_baby_size101,
            R.string.fhr_pregnancy_baby_size102,
            R.string.fhr_pregnancy_baby_size103,
            R.string.fhr_pregnancy_baby_size104,
            R.string.fhr_pregnancy_baby_size105,
            R.string.fhr_pregnancy_baby_size106,
            R.string.fhr_pregnancy_baby_size107,
            R.string.fhr_pregnancy_baby_size108,
            R.string.fhr_pregnancy_baby_size109,
            R.string.fhr_pregnancy_baby_size110,
            R.string.fhr_pregnancy_baby_size111,
            R.string.fhr_pregnancy_baby_size112,
            R.string.fhr_pregnancy_baby_size113,
            R.string.fhr_pregnancy_baby_size114,
            R.string.fhr_pregnancy_baby_size115,
            R.string.fhr_pregnancy_baby_size116,
            R.string.fhr_pregnancy_baby_size117,
            R.string.fhr_pregnancy_baby_size118,
            R.string.fhr_pregnancy_baby_size119,
            R.string.fhr_pregnancy_baby_size120,
            R.string.fhr_pregnancy_baby_size121,
            R.string.fhr_pregnancy_baby_size122,
            R.string.fhr_pregnancy_baby_size123,
            R.string.fhr_pregnancy_baby_size124,
            R.string.fhr_pregnancy_baby_size125,
            R.string.fhr_pregnancy_baby_size126,
            R.string.fhr_pregnancy_baby_size127,
            R.string.fhr_pregnancy_baby_size128,
            R.string.fhr_pregnancy_baby_size129,
            R.string.fhr_pregnancy_baby_size130,
            R.string.fhr_pregnancy_baby_size131,
            R.string.fhr_pregnancy_baby_size132,
            R.string.fhr_pregnancy_baby_size133,
            R.string.fhr_pregnancy_baby_size134,
            R.string.fhr_pregnancy_baby_size135,
            R.string.fhr_pregnancy_baby_size136,
            R.string.fhr_pregnancy_baby_size137,
            R.string.fhr_pregnancy_baby_size138,
            R.string.fhr_pregnancy_baby_size139,
            R.string.fhr_pregnancy_baby_size140,
            R.string.fhr_pregnancy_baby_size141,
            R.string.fhr_pregnancy_baby_size142,
            R.string.fhr_pregnancy_baby_size143,
            R.string.fhr_pregnancy_baby_size144,
            R.string.fhr_pregnancy_baby_size145,
            R.string.fhr_pregnancy_baby_size146,
            R.string.fhr_pregnancy_baby_size147,
            R.string.fhr_pregnancy_baby_size148,
            R.string.fhr_pregnancy_baby_size149,
            R.string.fhr_pregnancy_baby_size150,
            R.string.fhr_pregnancy_baby_size151,
            R.string.fhr_pregnancy_baby_size152,
            R.string.fhr_pregnancy_baby_size153,
            R.string.fhr_pregnancy_baby_size154,
            R.string.fhr_pregnancy_baby_size155,
            R.string.fhr_pregnancy_baby_size156,
            R.string.fhr_pregnancy_baby_size157,
            R.string.fhr_pregnancy_baby_size158,
            R.string.fhr_pregnancy_baby_size159,
            R.string.fhr_pregnancy_baby_size160,
            R.string.fhr_pregnancy_baby_size161,
            R.string.fhr_pregnancy_baby_size162,
            R.string.fhr_pregnancy_baby_size163,
            R.string.fhr_pregnancy_baby_size164,
            R.string.fhr_pregnancy_baby_size165,
            R.string.fhr_pregnancy_baby_size166,
            R.string.fhr_pregnancy_baby_size167,
            R.string.fhr_pregnancy_baby_size168,
            R.string.fhr_pregnancy_baby_size169,
            R.string.fhr_pregnancy_baby_size170,
            R.string.fhr_pregnancy_baby_size171,
            R.string.fhr_pregnancy_baby_size172,
            R.string.fhr_pregnancy_baby_size173,
            R.string.fhr_pregnancy_baby_size174,
            R.string.fhr_pregnancy_baby_size175,
            R.string.fhr_pregnancy_baby_size176,
            R.string.fhr_pregnancy_baby_size177,
            R.string.fhr_pregnancy_baby_size178,
            R.string.fhr_pregnancy_baby_size179,
            R.string.fhr_pregnancy_baby_size180,
            R.string.fhr_pregnancy_baby_size181,
            R.string.fhr_pregnancy_baby_size182,
            R.string.fhr_pregnancy_baby_size183,
            R.string.fhr_pregnancy_baby_size184,
            R.string.fhr_pregnancy_baby_size185,
            R.string.fhr_pregnancy_baby_size186,
            R.string.fhr_pregnancy_baby_size187,
            R.string.fhr_pregnancy_baby_size188,
            R.string.fhr_pregnancy_baby_size189,
            R.string.fhr_pregnancy_baby_size190,
            R.string.fhr_pregnancy_baby_size191,
            R.string.fhr_pregnancy_baby_size192,
            R.string.fhr_pregnancy_baby_size193,
            R.string.fhr_pregnancy_baby_size194,
            R.string.fhr_pregnancy_baby_size195,
            R.string.fhr_pregnancy_baby_size196,
            R.string.fhr_pregnancy_baby_size197,
            R.string.fhr_pregnancy_baby_size198,
            R.string.fhr_pregnancy_baby_size199,
            R.string.fhr_pregnancy_baby_size200,
            R.string.fhr_pregnancy_baby_size201,
            R.string.fhr_pregnancy_baby_size202,
            R.string.fhr_pregnancy_baby_size203,
            R.string.fhr_pregnancy_baby_size204,
            R.string.fhr_pregnancy_baby_size205,
            R.string.fhr_pregnancy_baby_size206,
            R.string.fhr_pregnancy_baby_size207,
            R.string.fhr_pregnancy_baby_size208,
            R.string.fhr_pregnancy_baby_size209,
            R.string.fhr_pregnancy_baby_size210,
            R.string.fhr_pregnancy_baby_size211,
            R.string.fhr_pregnancy_baby_size212,
            R.string.fhr_pregnancy_baby_size213,
            R.string.fhr_pregnancy_baby_size214,
            R.string.fhr_pregnancy_baby_size215,
            R.string.fhr_pregnancy_baby_size216,
            R.string.fhr_pregnancy_baby_size217,
            R.string.fhr_pregnancy_baby_size218,
            R.string.fhr_pregnancy_baby_size219,
            R.string.fhr_pregnancy_baby_size220,
            R.string.fhr_pregnancy_baby_size221,
            R.string.fhr_pregnancy_baby_size222,
            R.string.fhr_pregnancy_baby_size223,
            R.string.fhr_pregnancy_baby_size224,
            R.string.fhr_pregnancy_baby_size225,
            R.string.fhr_pregnancy_baby_size226,
            R.string.fhr_pregnancy_baby_size227,
            R.string.fhr_pregnancy_baby_size228,
            R.string.fhr_pregnancy_baby_size229,
            R.string.fhr_pregnancy_baby_size230,
            R.string.fhr_pregnancy_baby_size231,
            R.string.fhr_pregnancy_baby_size232,
            R.string.fhr_pregnancy_baby_size233,
            R.string.fhr_pregnancy_baby_size234,
            R.string.fhr_pregnancy_baby_size235,
            R.string.fhr_pregnancy_baby_size236,
            R.string.fhr_pregnancy_baby_size237,
            R.string.fhr_pregnancy_baby_size238,
            R.string.fhr_pregnancy_baby_size239,
            R.string.fhr_pregnancy_baby_size240,
            R.string.fhr_pregnancy_baby_size241,
            R.string.fhr_pregnancy_baby_size242,
            R.string.fhr_pregnancy_baby_size243,
            R.string.fhr_pregnancy_baby_size244,
            R.string.fhr_pregnancy_baby_size245,
            R.string.fhr_pregnancy_baby_size246,
            R.string.fhr_pregnancy_baby_size247,
            R.string.fhr_pregnancy_baby_size248,
            R.string.fhr_pregnancy_baby_size249,
            R.string.fhr_pregnancy_baby_size250,
            R.string.fhr_pregnancy_baby_size251,
            R.string.fhr_pregnancy_baby_size252,
            R.string.fhr_pregnancy_baby_size253,
            R.string.fhr_pregnancy_baby_size254,
            R.string.fhr_pregnancy_baby_size255,
            R.string.fhr_pregnancy_baby_size256,
            R.string.fhr_pregnancy_baby_size257,
            R.string.fhr_pregnancy_baby_size258,
            R.string.fhr_pregnancy_baby_size259,
            R.string.fhr_pregnancy_baby_size260,
            R.string.fhr_pregnancy_baby_size261,
            R.string.fhr_pregnancy_baby_size262,
            R.string.fhr_pregnancy_baby_size263,
            R.string.fhr_pregnancy_baby_size264,
            R.string.fhr_pregnancy_baby_size265,
            R.string.fhr_pregnancy_baby_size266,
            R.string.fhr_pregnancy_baby_size267,
            R.string.fhr_pregnancy_baby_size268,
            R.string.fhr_pregnancy_baby_size269,
            R.string.fhr_pregnancy_baby_size270,
            R.string.fhr_pregnancy_baby_size271,
            R.string.fhr_pregnancy_baby_size272,
            R.string.fhr_pregnancy_baby_size273,
            R.string.fhr_pregnancy_baby_size274,
            R.string.fhr_pregnancy_baby_size275,
            R.string.fhr_pregnancy_baby_size276,
            R.string.fhr_pregnancy_baby_size277,
            R.string.fhr_pregnancy_baby_size278,
            R.string.fhr_pregnancy_baby_size279,
            R.string.fhr_pregnancy_baby_size280,
    };

    /**
     * Finds which main treatment a piece of text refers to by testing substring containment, not
     * equality. The tested text can therefore carry extra words around the title. Each label is
     * resolved through the supplied context on every call, in the same order as treatmentTitleIds,
     * and the first label found decides the result. If an earlier label's text appears inside a
     * later one's, the earlier index wins. Text that contains no label returns 0, which cannot be
     * told apart from a match on type1. A null treatmentTitle throws NullPointerException at the
     * first contains call.
     */
    public static int indexOfTreatmentTitle(Context context, String treatmentTitle) {
        // An empty resolved label would be contained in any string and would end the search here
        // with 0. The checks below run only when this one fails.
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type1)))
            return 0;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type2)))
            return 1;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type4)))
            return 2;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type5)))
            return 3;
        // type3 is tested after type4 and type5 and returns 4, matching its fifth slot in
        // treatmentTitleIds. Keep this branch's number in step with that array's order.
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type3)))
            return 4;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type6)))
            return 5;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type7)))
            return 6;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type8)))
            return 7;
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type9)))
            return 8;
        // Last label tested; type10 returns 9, the highest valid index in treatmentTitleIds and
        // treatmentImageIds.
        if (treatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type10)))
            return 9;
        // Default for unmatched text. It points at type1 and at the first treatment image, so
        // callers that index the tables with it still stay in range.
        return 0;
    }

    /**
     * Substring lookup against the five extra treatment labels, tested in extraTreatmentTitleIds
     * order: type15, type19, type16, type17, type18. The first contained label gives its position.
     * Text matching none falls back to 0, the same result as a type15 match. A null
     * extraTreatmentTitle throws NullPointerException.
     */
    public static int indexOfExtraTreatmentTitle(Context context, String extraTreatmentTitle) {
        if (extraTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type15)))
            return 0;
        // type19 is tested second and returns 1, before type16, mirroring its second slot in
        // extraTreatmentTitleIds.
        if (extraTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type19)))
            return 1;
        if (extraTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type16)))
            return 2;
        if (extraTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type17)))
            return 3;
        if (extraTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type18)))
            return 4;
        // Unmatched fallback; 0 keeps the result inside the five-entry array.
        return 0;
    }

    /**
     * Substring lookup against the four secondary labels in secondaryTreatmentTitleIds order:
     * type12, type11, type13, type14. The first contained label wins, and unmatched text returns
     * 0, the same as a type12 match. A null argument throws NullPointerException.
     */
    public static int indexOfSecondaryTreatmentTitle(Context context, String secondaryTreatmentTitle) {
        if (secondaryTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type12)))
            return 0;
        if (secondaryTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type11)))
            return 1;
        if (secondaryTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type13)))
            return 2;
        if (secondaryTreatmentTitle.contains(context.getString(R.string.pelvic_floor_treatment_type14)))
            return 3;
        // Unmatched fallback; 0 is within the four valid positions.
        return 0;
    }

    /**
     * Maps a treatment title resource ID to a byte code. The codes line up with the three title
     * arrays: 11 plus the position in treatmentTitleIds, 21 plus the position in
     * extraTreatmentTitleIds, and 26 plus the position in secondaryTreatmentTitleIds. For example,
     * indexOfSecondaryTreatmentTitle returns 2 for type13, secondaryTreatmentTitleIds[2] is
     * type13, and this gives 28. Any other ID, including audio or record IDs, returns 0. The
     * largest code is 29, well inside byte range.
     */
    public static byte toTreatmentCode(int id) {
        // Switching on resource IDs compiles only because the R.string fields used here are
        // constant expressions. Case order does not matter, since each ID appears once.
        switch (id) {
            case R.string.pelvic_floor_treatment_type1:
                return 11;
            case R.string.pelvic_floor_treatment_type2:
                return 12;
            // type3 maps to 15, not 13, because it occupies position 4 in treatmentTitleIds: 11 +
            // 4 = 15. type4 and type5, at positions 2 and 3, get 13 and 14.
            case R.string.pelvic_floor_treatment_type3:
                return 15;
            case R.string.pelvic_floor_treatment_type4:
                return 13;
            case R.string.pelvic_floor_treatment_type5:
                return 14;
            case R.string.pelvic_floor_treatment_type6:
                return 16;
            case R.string.pelvic_floor_treatment_type7:
                return 17;
            case R.string.pelvic_floor_treatment_type8:
                return 18;
            case R.string.pelvic_floor_treatment_type9:
                return 19;
            case R.string.pelvic_floor_treatment_type10:
                return 20;
            // Extra treatment codes start at 21. type15, at position 0 in extraTreatmentTitleIds,
            // gives 21.
            case R.string.pelvic_floor_treatment_type15:
                return 21;
            case R.string.pelvic_floor_treatment_type16:
                return 23;
            case R.string.pelvic_floor_treatment_type17:
                return 24;
            case R.string.pelvic_floor_treatment_type18:
                return 25;
            // type19 gives 22 because it sits at position 1 in extraTreatmentTitleIds, between
            // type15 and type16, even though its case is listed last here.
            case R.string.pelvic_floor_treatment_type19:
                return 22;
            // Secondary codes start at 26. type12 comes first in secondaryTreatmentTitleIds and
            // gets 26, while type11 at position 1 gets 27.
            case R.string.pelvic_floor_treatment_type12:
                return 26;
            case R.string.pelvic_floor_treatment_type11:
                return 27;
            case R.string.pelvic_floor_treatment_type13:
                return 28;
            case R.string.pelvic_floor_treatment_type14:
                return 29;
        }
        // 0 is outside the 11 to 29 range produced above, so a caller can test for 0 to detect an
        // ID this method does not know.
        return 0;   // not found
    }

    /**
     * Second code scheme that differs from toTreatmentCode only for the main treatments. Here a
     * main title's code equals its position in treatmentTitleIds, for example type4 at position 2
     * gives 2 and type10 at position 9 gives 9. type1 has no case and falls to the default 0. That
     * matches its position 0 but also equals the unknown-ID result, so 0 is ambiguous in this
     * scheme. Extra and secondary IDs get the same 21 to 29 codes as in toTreatmentCode.
     */
    public static byte toAlternateTreatmentCode(int id) {
        switch (id) {
            // type2 starts the list with 1, its position in treatmentTitleIds; type3 below returns
            // 4 for the same reason it returns 15 in the other scheme.
            case R.string.pelvic_floor_treatment_type2:
                return 1;
            case R.string.pelvic_floor_treatment_type3:
                return 4;
            case R.string.pelvic_floor_treatment_type4:
                return 2;
            case R.string.pelvic_floor_treatment_type5:
                return 3;
            case R.string.pelvic_floor_treatment_type6:
                return 5;
            case R.string.pelvic_floor_treatment_type7:
                return 6;
            case R.string.pelvic_floor_treatment_type8:
                return 7;
            case R.string.pelvic_floor_treatment_type9:
                return 8;
            case R.string.pelvic_floor_treatment_type10:
                return 9;
            // From here on the values repeat toTreatmentCode exactly: 21 to 25 for the extra
            // titles and 26 to 29 for the secondary titles.
            case R.string.pelvic_floor_treatment_type15:
                return 21;
            case R.string.pelvic_floor_treatment_type16:
                return 23;
            case R.string.pelvic_floor_treatment_type17:
                return 24;
            case R.string.pelvic_floor_treatment_type18:
                return 25;
            case R.string.pelvic_floor_treatment_type19:
                return 22;
            case R.string.pelvic_floor_treatment_type12:
                return 26;
            case R.string.pelvic_floor_treatment_type11:
                return 27;
            case R.string.pelvic_floor_treatment_type13:
                return 28;
            case R.string.pelvic_floor_treatment_type14:
                return 29;
        }
        // Reached both for unknown IDs and for type1, so unlike toTreatmentCode a 0 here cannot
        // tell the two cases apart.
        return 0;   // not found
    }

    /**
     * Turns plan label text into a plan code using exact, case-sensitive equals, unlike the
     * substring tests in the indexOf methods, so extra surrounding text gives no match. Each label
     * is resolved through the supplied context on every call. Seven labels are recognised: routine
     * and plan_c give 0, custom, doctororder and plan_d give 1, plan_a gives 2 and plan_b gives 3.
     * Any other text returns 0, the same as routine. A null planName throws NullPointerException.
     */
    public static byte planNameToCode(Context context, String planName) {

        // Tested first, so if plan_c or routine shared its text with a later label, 0 would win
        // over that label's code.
        if (planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_c)) ||
                planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_routine)))
            return 0;
        // Three different labels share code 1, so the code alone cannot recover which of them was
        // chosen. For example, planNames[3] (custom) gives 1.
        if (planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder)) ||
                planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom)) ||
                planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_d)))
            return 1;
        // plan_a gives 2; planNames[1] and shortPlanNames[1] both resolve to this label.
        if (planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_a)))
            return 2;
        if (planName.equals(context.getString(R.string.pelvic_floor_treatment_plan_b)))
            return 3;

        // Unrecognised text falls back to code 0, the routine code. A stale label resolved under
        // an older configuration also lands here rather than failing.
        return 0;
    }
}
