/*
 * Holds integer identifiers as static final int constants, each marked @IdRes, so that code can
 * name an id instead of writing its number. The class holds 1983 such fields and nothing else: it
 * has no state and no logic, and nothing needs calling in any order. The values rise by one from
 * 0x7f090000 to 0x7f0907be, in the same order as the field names sorted by character code. As a
 * result, names that start with an uppercase letter come first, digits rank ahead of letters, and
 * an underscore falls between uppercase and lowercase letters.
 */
package com.bellelin.livepicture;

import androidx.annotation.IdRes;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a holder for static fields. Each field has a constant initializer, which makes
 * it a compile-time constant under the Java language rules. javac copies the number into every
 * class that reads it, so a changed value reaches those classes only when they are compiled again.
 * The same rule lets these fields stand as case labels in a switch.
 */
public final class R$id {
    @IdRes
    public static final int ALT = 0x7f090000;

    @IdRes
    public static final int BOTTOM_END = 0x7f090001;

    @IdRes
    public static final int BOTTOM_START = 0x7f090002;

    /**
     * Comes after BOTTOM_START (0x7f090002) although both begin with 'B', because the second
     * characters compare 'O' (0x4F) against 'a' (0x61), and uppercase letters have the lower
     * codes.
     */
    @IdRes
    public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

    @IdRes
    public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

    @IdRes
    public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

    @IdRes
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

    @IdRes
    public static final int CTRL = 0x7f090007;

    /**
     * Follows CTRL (0x7f090007) because, after the shared 'C', 'T' (0x54) sorts below 'i' (0x69).
     * Case outweighs alphabet position here.
     */
    @IdRes
    public static final int CircleBroodLoadingRenderer = 0x7f090008;

    @IdRes
    public static final int CollisionLoadingRenderer = 0x7f090009;

    @IdRes
    public static final int CoolWaitLoadingRenderer = 0x7f09000a;

    @IdRes
    public static final int DanceLoadingRenderer = 0x7f09000b;

    @IdRes
    public static final int DayNightLoadingRenderer = 0x7f09000c;

    @IdRes
    public static final int ElectricFanLoadingRenderer = 0x7f09000d;

    /**
     * FILL (0x7f09000e) and the lowercase fill (0x7f090212) are two separate constants with
     * different values, because Java names are case-sensitive. Using one in place of the other
     * still compiles but yields a different id.
     */
    @IdRes
    public static final int FILL = 0x7f09000e;

    @IdRes
    public static final int FUNCTION = 0x7f09000f;

    @IdRes
    public static final int FishLoadingRenderer = 0x7f090010;

    @IdRes
    public static final int GearLoadingRenderer = 0x7f090011;

    @IdRes
    public static final int GhostsEyeLoadingRenderer = 0x7f090012;

    @IdRes
    public static final int GuardLoadingRenderer = 0x7f090013;

    @IdRes
    public static final int LevelLoadingRenderer = 0x7f090014;

    @IdRes
    public static final int META = 0x7f090015;

    @IdRes
    public static final int MaterialLoadingRenderer = 0x7f090016;

    @IdRes
    public static final int NO_DEBUG = 0x7f090017;

    @IdRes
    public static final int SHIFT = 0x7f090018;

    @IdRes
    public static final int SHOW_ALL = 0x7f090019;

    @IdRes
    public static final int SHOW_PATH = 0x7f09001a;

    @IdRes
    public static final int SHOW_PROGRESS = 0x7f09001b;

    @IdRes
    public static final int STROKE = 0x7f09001c;

    @IdRes
    public static final int SYM = 0x7f09001d;

    @IdRes
    public static final int SwapLoadingRenderer = 0x7f09001e;

    @IdRes
    public static final int TOP_END = 0x7f09001f;

    @IdRes
    public static final int TOP_START = 0x7f090020;

    @IdRes
    public static final int WhorlLoadingRenderer = 0x7f090021;

    /**
     * First name with a lowercase start, numbered 0x7f090022 directly after WhorlLoadingRenderer
     * at 0x7f090021. Every name that begins with an uppercase letter sorts ahead of any lowercase
     * start, since 'A' to 'Z' have lower character codes than 'a' to 'z'.
     */
    @IdRes
    public static final int about_us_logo = 0x7f090022;

    @IdRes
    public static final int accelerate = 0x7f090023;

    @IdRes
    public static final int accessibility_action_clickable_span = 0x7f090024;

    /**
     * The accessibility_custom_action_N constants cover N from 0 to 31. They occupy 0x7f090025
     * through 0x7f090044 with no other name between them, which makes thirty-two values in a row.
     */
    @IdRes
    public static final int accessibility_custom_action_0 = 0x7f090025;

    @IdRes
    public static final int accessibility_custom_action_1 = 0x7f090026;

    /**
     * Takes 0x7f090027, right after _1 and well before _2 (0x7f090031). Names compare character by
     * character and a shorter prefix sorts first, so the suffixes run 0, 1, 10 to 19, 2, 20 to 29,
     * 3, 30, 31, 4 to 9 rather than in numeric order.
     */
    @IdRes
    public static final int accessibility_custom_action_10 = 0x7f090027;

    @IdRes
    public static final int accessibility_custom_action_11 = 0x7f090028;

    @IdRes
    public static final int accessibility_custom_action_12 = 0x7f090029;

    @IdRes
    public static final int accessibility_custom_action_13 = 0x7f09002a;

    @IdRes
    public static final int accessibility_custom_action_14 = 0x7f09002b;

    @IdRes
    public static final int accessibility_custom_action_15 = 0x7f09002c;

    @IdRes
    public static final int accessibility_custom_action_16 = 0x7f09002d;

    @IdRes
    public static final int accessibility_custom_action_17 = 0x7f09002e;

    @IdRes
    public static final int accessibility_custom_action_18 = 0x7f09002f;

    @IdRes
    public static final int accessibility_custom_action_19 = 0x7f090030;

    @IdRes
    public static final int accessibility_custom_action_2 = 0x7f090031;

    @IdRes
    public static final int accessibility_custom_action_20 = 0x7f090032;

    @IdRes
    public static final int accessibility_custom_action_21 = 0x7f090033;

    @IdRes
    public static final int accessibility_custom_action_22 = 0x7f090034;

    @IdRes
    public static final int accessibility_custom_action_23 = 0x7f090035;

    @IdRes
    public static final int accessibility_custom_action_24 = 0x7f090036;

    @IdRes
    public static final int accessibility_custom_action_25 = 0x7f090037;

    @IdRes
    public static final int accessibility_custom_action_26 = 0x7f090038;

    @IdRes
    public static final int accessibility_custom_action_27 = 0x7f090039;

    @IdRes
    public static final int accessibility_custom_action_28 = 0x7f09003a;

    @IdRes
    public static final int accessibility_custom_action_29 = 0x7f09003b;

    /**
     * The suffix 3 gets 0x7f09003c, then 30 and 31 take 0x7f09003d and 0x7f09003e, and only then
     * does 4 follow at 0x7f09003f. This confirms the string ordering of the numeric suffixes.
     */
    @IdRes
    public static final int accessibility_custom_action_3 = 0x7f09003c;

    @IdRes
    public static final int accessibility_custom_action_30 = 0x7f09003d;

    @IdRes
    public static final int accessibility_custom_action_31 = 0x7f09003e;

    @IdRes
    public static final int accessibility_custom_action_4 = 0x7f09003f;

    @IdRes
    public static final int accessibility_custom_action_5 = 0x7f090040;

    @IdRes
    public static final int accessibility_custom_action_6 = 0x7f090041;

    @IdRes
    public static final int accessibility_custom_action_7 = 0x7f090042;

    @IdRes
    public static final int accessibility_custom_action_8 = 0x7f090043;

    @IdRes
    public static final int accessibility_custom_action_9 = 0x7f090044;

    /**
     * action0 sorts after accessibility_custom_action_9 because the third characters compare 't'
     * against 'c'. Within the action family, '0' (0x30) ranks below 'D' (0x44), so action0
     * precedes actionDown.
     */
    @IdRes
    public static final int action0 = 0x7f090045;

    @IdRes
    public static final int actionDown = 0x7f090046;

    @IdRes
    public static final int actionDownUp = 0x7f090047;

    @IdRes
    public static final int actionUp = 0x7f090048;

    /**
     * action_bar (0x7f090049) comes after actionUp (0x7f090048) because '_' is 0x5F, above every
     * uppercase letter.
     */
    @IdRes
    public static final int action_bar = 0x7f090049;

    @IdRes
    public static final int action_bar_activity_content = 0x7f09004a;

    @IdRes
    public static final int action_bar_container = 0x7f09004b;

    @IdRes
    public static final int action_bar_right_clickable_text = 0x7f09004c;

    @IdRes
    public static final int action_bar_root = 0x7f09004d;

    @IdRes
    public static final int action_bar_spinner = 0x7f09004e;

    @IdRes
    public static final int action_bar_subtitle = 0x7f09004f;

    @IdRes
    public static final int action_bar_title = 0x7f090050;

    @IdRes
    public static final int action_container = 0x7f090051;

    @IdRes
    public static final int action_context_bar = 0x7f090052;

    @IdRes
    public static final int action_divider = 0x7f090053;

    @IdRes
    public static final int action_image = 0x7f090054;

    @IdRes
    public static final int action_list_trigger_button = 0x7f090055;

    @IdRes
    public static final int action_menu_divider = 0x7f090056;

    @IdRes
    public static final int action_menu_presenter = 0x7f090057;

    @IdRes
    public static final int action_mode_bar = 0x7f090058;

    @IdRes
    public static final int action_mode_bar_stub = 0x7f090059;

    @IdRes
    public static final int action_mode_close_button = 0x7f09005a;

    @IdRes
    public static final int action_text = 0x7f09005b;

    /**
     * actions (0x7f09005c) comes after action_text because 's' (0x73) outranks '_' (0x5F). The
     * plural form therefore lands after all of the underscored action_ names.
     */
    @IdRes
    public static final int actions = 0x7f09005c;

    @IdRes
    public static final int actionsLayout = 0x7f09005d;

    @IdRes
    public static final int actions_page_indicator = 0x7f09005e;

    @IdRes
    public static final int activity_chooser_view_content = 0x7f09005f;

    @IdRes
    public static final int add = 0x7f090060;

    @IdRes
    public static final int adjust_adjust = 0x7f090061;

    @IdRes
    public static final int adjust_color = 0x7f090062;

    @IdRes
    public static final int adjust_guangxiao = 0x7f090063;

    @IdRes
    public static final int adjust_height = 0x7f090064;

    @IdRes
    public static final int adjust_width = 0x7f090065;

    @IdRes
    public static final int alertTitle = 0x7f090066;

    @IdRes
    public static final int aligned = 0x7f090067;

    @IdRes
    public static final int all = 0x7f090068;

    @IdRes
    public static final int allStates = 0x7f090069;

    @IdRes
    public static final int always = 0x7f09006a;

    @IdRes
    public static final int animateToEnd = 0x7f09006b;

    @IdRes
    public static final int animateToStart = 0x7f09006c;

    @IdRes
    public static final int animotion_vip = 0x7f09006d;

    @IdRes
    public static final int antiClockwise = 0x7f09006e;

    @IdRes
    public static final int anticipate = 0x7f09006f;

    @IdRes
    public static final int applog_tag_ignore = 0x7f090070;

    @IdRes
    public static final int applog_tag_view_id = 0x7f090071;

    @IdRes
    public static final int applog_tag_view_name = 0x7f090072;

    @IdRes
    public static final int arc = 0x7f090073;

    @IdRes
    public static final int asConfigured = 0x7f090074;

    @IdRes
    public static final int async = 0x7f090075;

    @IdRes
    public static final int audioRecord = 0x7f090076;

    @IdRes
    public static final int auto = 0x7f090077;

    @IdRes
    public static final int autoComplete = 0x7f090078;

    @IdRes
    public static final int autoCompleteToEnd = 0x7f090079;

    @IdRes
    public static final int autoCompleteToStart = 0x7f09007a;

    @IdRes
    public static final int back_btn = 0x7f09007b;

    @IdRes
    public static final int backup = 0x7f09007c;

    @IdRes
    public static final int barAlpha = 0x7f09007d;

    @IdRes
    public static final int barAngle = 0x7f09007e;

    @IdRes
    public static final int barAnimDuration = 0x7f09007f;

    @IdRes
    public static final int barCycleDuration = 0x7f090080;

    @IdRes
    public static final int barDistance = 0x7f090081;

    @IdRes
    public static final int barEclosion = 0x7f090082;

    @IdRes
    public static final int barLineSpacing = 0x7f090083;

    @IdRes
    public static final int barRadius = 0x7f090084;

    @IdRes
    public static final int barThickness = 0x7f090085;

    @IdRes
    public static final int barWordKerning = 0x7f090086;

    @IdRes
    public static final int bar_angle = 0x7f090087;

    @IdRes
    public static final int bar_chin_h = 0x7f090088;

    @IdRes
    public static final int bar_chin_w = 0x7f090089;

    @IdRes
    public static final int bar_distance = 0x7f09008a;

    @IdRes
    public static final int bar_face_shape = 0x7f09008b;

    @IdRes
    public static final int bar_forehead = 0x7f09008c;

    @IdRes
    public static final int bar_line_spacing = 0x7f09008d;

    @IdRes
    public static final int bar_nose_h = 0x7f09008e;

    @IdRes
    public static final int bar_nose_w = 0x7f09008f;

    @IdRes
    public static final int bar_radius = 0x7f090090;

    @IdRes
    public static final int bar_smile = 0x7f090091;

    @IdRes
    public static final int bar_wordKerning = 0x7f090092;

    @IdRes
    public static final int barrier = 0x7f090093;

    @IdRes
    public static final int baseline = 0x7f090094;

    @IdRes
    public static final int beauty_video = 0x7f090095;

    @IdRes
    public static final int beginOnFirstDraw = 0x7f090096;

    @IdRes
    public static final int beginning = 0x7f090097;

    @IdRes
    public static final int bestChoice = 0x7f090098;

    @IdRes
    public static final int bgColorPicker = 0x7f090099;

    @IdRes
    public static final int bg_style = 0x7f09009a;

    @IdRes
    public static final int blocking = 0x7f09009b;

    @IdRes
    public static final int blue = 0x7f09009c;

    @IdRes
    public static final int blueSeekBar = 0x7f09009d;

    @IdRes
    public static final int blueToolTip = 0x7f09009e;

    @IdRes
    public static final int bottom = 0x7f09009f;

    @IdRes
    public static final int bottomContainer = 0x7f0900a0;

    @IdRes
    public static final int bottomLayout = 0x7f0900a1;

    @IdRes
    public static final int bottom_divider_line = 0x7f0900a2;

    @IdRes
    public static final int bounce = 0x7f0900a3;

    @IdRes
    public static final int bounceBoth = 0x7f0900a4;

    @IdRes
    public static final int bounceEnd = 0x7f0900a5;

    @IdRes
    public static final int bounceStart = 0x7f0900a6;

    /**
     * The digit-led names under btn come before any letter-led ones. Among them, the character
     * after '1' orders btn1080, btn16x9 and btn1x1 as '0' < '6' < 'x', giving 0x7f0900a7 to
     * 0x7f0900a9. btn235x1 (0x7f0900aa) precedes btn2k (0x7f0900ab) because '3' sorts below 'k'.
     */
    @IdRes
    public static final int btn1080 = 0x7f0900a7;

    @IdRes
    public static final int btn16x9 = 0x7f0900a8;

    @IdRes
    public static final int btn1x1 = 0x7f0900a9;

    @IdRes
    public static final int btn235x1 = 0x7f0900aa;

    @IdRes
    public static final int btn2k = 0x7f0900ab;

    @IdRes
    public static final int btn3x4 = 0x7f0900ac;

    @IdRes
    public static final int btn480 = 0x7f0900ad;

    @IdRes
    public static final int btn4x3 = 0x7f0900ae;

    @IdRes
    public static final int btn720 = 0x7f0900af;

    @IdRes
    public static final int btn9x16 = 0x7f0900b0;

    /**
     * btnAdd takes 0x7f0900b1, directly after btn9x16 at 0x7f0900b0, because every digit sorts
     * below every uppercase letter.
     */
    @IdRes
    public static final int btnAdd = 0x7f0900b1;

    @IdRes
    public static final int btnAddLayer = 0x7f0900b2;

    @IdRes
    public static final int btnAlertCancel = 0x7f0900b3;

    @IdRes
    public static final int btnAlign = 0x7f0900b4;

    @IdRes
    public static final int btnAlpha = 0x7f0900b5;

    @IdRes
    public static final int btnAnchor = 0x7f0900b6;

    @IdRes
    public static final int btnAnim = 0x7f0900b7;

    @IdRes
    public static final int btnBackground = 0x7f0900b8;

    @IdRes
    public static final int btnBackup = 0x7f0900b9;

    /**
     * btnBeauty (0x7f0900ba) and btn_beauty (0x7f090121) are distinct constants with different
     * values, even though the names differ only in case and an underscore.
     */
    @IdRes
    public static final int btnBeauty = 0x7f0900ba;

    @IdRes
    public static final int btnBigEye = 0x7f0900bb;

    @IdRes
    public static final int btnBlur = 0x7f0900bc;

    @IdRes
    public static final int btnBold = 0x7f0900bd;

    @IdRes
    public static final int btnBounce = 0x7f0900be;

    @IdRes
    public static final int btnBrightness = 0x7f0900bf;

    @IdRes
    public static final int btnBubble = 0x7f0900c0;

    @IdRes
    public static final int btnCamera = 0x7f0900c1;

    @IdRes
    public static final int btnCancel = 0x7f0900c2;

    @IdRes
    public static final int btnChildDiff = 0x7f0900c3;

    @IdRes
    public static final int btnChildReset = 0x7f0900c4;

    @IdRes
    public static final int btnChildRevoke = 0x7f0900c5;

    @IdRes
    public static final int btnChildUndo = 0x7f0900c6;

    @IdRes
    public static final int btnChoice = 0x7f0900c7;

    @IdRes
    public static final int btnClose = 0x7f0900c8;

    @IdRes
    public static final int btnCloudDraft = 0x7f0900c9;

    @IdRes
    public static final int btnColor = 0x7f0900ca;

    @IdRes
    public static final int btnColorNone = 0x7f0900cb;

    @IdRes
    public static final int btnContinuous = 0x7f0900cc;

    @IdRes
    public static final int btnContrast = 0x7f0900cd;

    @IdRes
    public static final int btnCopy = 0x7f0900ce;

    @IdRes
    public static final int btnCycle = 0x7f0900cf;

    @IdRes
    public static final int btnDelete = 0x7f0900d0;

    @IdRes
    public static final int btnDetail = 0x7f0900d1;

    @IdRes
    public static final int btnDewatermark = 0x7f0900d2;

    @IdRes
    public static final int btnDiff = 0x7f0900d3;

    @IdRes
    public static final int btnDirectory = 0x7f0900d4;

    @IdRes
    public static final int btnDraft = 0x7f0900d5;

    @IdRes
    public static final int btnEdit = 0x7f0900d6;

    @IdRes
    public static final int btnEmpty = 0x7f0900d7;

    @IdRes
    public static final int btnErase = 0x7f0900d8;

    @IdRes
    public static final int btnExample = 0x7f0900d9;

    @IdRes
    public static final int btnExport = 0x7f0900da;

    @IdRes
    public static final int btnExportTemplate = 0x7f0900db;

    @IdRes
    public static final int btnExtra = 0x7f0900dc;

    @IdRes
    public static final int btnFaceLift = 0x7f0900dd;

    @IdRes
    public static final int btnFade = 0x7f0900de;

    @IdRes
    public static final int btnFiveSenses = 0x7f0900df;

    @IdRes
    public static final int btnFixed = 0x7f0900e0;

    @IdRes
    public static final int btnFlower = 0x7f0900e1;

    @IdRes
    public static final int btnFree = 0x7f0900e2;

    @IdRes
    public static final int btnFreeze = 0x7f0900e3;

    @IdRes
    public static final int btnGallery = 0x7f0900e4;

    @IdRes
    public static final int btnGif = 0x7f0900e5;

    @IdRes
    public static final int btnGraininess = 0x7f0900e6;

    @IdRes
    public static final int btnHide = 0x7f0900e7;

    @IdRes
    public static final int btnHightlight = 0x7f0900e8;

    @IdRes
    public static final int btnHistory = 0x7f0900e9;

    @IdRes
    public static final int btnHue = 0x7f0900ea;

    @IdRes
    public static final int btnImport = 0x7f0900eb;

    @IdRes
    public static final int btnItalic = 0x7f0900ec;

    @IdRes
    public static final int btnKeyboard = 0x7f0900ed;

    @IdRes
    public static final int btnLeft = 0x7f0900ee;

    @IdRes
    public static final int btnLightEffect = 0x7f0900ef;

    @IdRes
    public static final int btnLightSensation = 0x7f0900f0;

    @IdRes
    public static final int btnLocal = 0x7f0900f1;

    @IdRes
    public static final int btnMask = 0x7f0900f2;

    @IdRes
    public static final int btnMaterialLibrary = 0x7f0900f3;

    @IdRes
    public static final int btnMirroring = 0x7f0900f4;

    @IdRes
    public static final int btnMore = 0x7f0900f5;

    @IdRes
    public static final int btnMusicLibrary = 0x7f0900f6;

    @IdRes
    public static final int btnNegative = 0x7f0900f7;

    @IdRes
    public static final int btnNext = 0x7f0900f8;

    @IdRes
    public static final int btnNoise = 0x7f0900f9;

    @IdRes
    public static final int btnOrigin = 0x7f0900fa;

    @IdRes
    public static final int btnPixelArt = 0x7f0900fb;

    @IdRes
    public static final int btnPlay = 0x7f0900fc;

    @IdRes
    public static final int btnPosition = 0x7f0900fd;

    @IdRes
    public static final int btnPositive = 0x7f0900fe;

    @IdRes
    public static final int btnRailing = 0x7f0900ff;

    @IdRes
    public static final int btnReplace = 0x7f090100;

    @IdRes
    public static final int btnReset = 0x7f090101;

    @IdRes
    public static final int btnRevoke = 0x7f090102;

    @IdRes
    public static final int btnRewind = 0x7f090103;

    @IdRes
    public static final int btnRight = 0x7f090104;

    @IdRes
    public static final int btnRuddy = 0x7f090105;

    @IdRes
    public static final int btnSaturation = 0x7f090106;

    @IdRes
    public static final int btnSetting = 0x7f090107;

    @IdRes
    public static final int btnShadow = 0x7f090108;

    @IdRes
    public static final int btnSharpen = 0x7f090109;

    @IdRes
    public static final int btnShrink = 0x7f09010a;

    @IdRes
    public static final int btnSpeed = 0x7f09010b;

    @IdRes
    public static final int btnSports = 0x7f09010c;

    @IdRes
    public static final int btnStyle = 0x7f09010d;

    @IdRes
    public static final int btnSure = 0x7f09010e;

    @IdRes
    public static final int btnTemperature = 0x7f09010f;

    @IdRes
    public static final int btnThaw = 0x7f090110;

    @IdRes
    public static final int btnTint = 0x7f090111;

    @IdRes
    public static final int btnTtf = 0x7f090112;

    @IdRes
    public static final int btnUnderline = 0x7f090113;

    @IdRes
    public static final int btnUndo = 0x7f090114;

    @IdRes
    public static final int btnUpload = 0x7f090115;

    @IdRes
    public static final int btnUse = 0x7f090116;

    @IdRes
    public static final int btnVideo = 0x7f090117;

    @IdRes
    public static final int btnVignette = 0x7f090118;

    @IdRes
    public static final int btnVoiceChanger = 0x7f090119;

    @IdRes
    public static final int btnVolume = 0x7f09011a;

    @IdRes
    public static final int btnWhitening = 0x7f09011b;

    @IdRes
    public static final int btnZoom = 0x7f09011c;

    /**
     * btn_adjust (0x7f09011d) follows btnZoom (0x7f09011c): '_' sorts above 'Z', so all the
     * underscored btn_ names sit after the camel-case btn names.
     */
    @IdRes
    public static final int btn_adjust = 0x7f09011d;

    @IdRes
    public static final int btn_aperture = 0x7f09011e;

    @IdRes
    public static final int btn_auto = 0x7f09011f;

    @IdRes
    public static final int btn_b_line = 0x7f090120;

    @IdRes
    public static final int btn_beauty = 0x7f090121;

    @IdRes
    public static final int btn_blur = 0x7f090122;

    @IdRes
    public static final int btn_bold = 0x7f090123;

    @IdRes
    public static final int btn_brightness = 0x7f090124;

    @IdRes
    public static final int btn_cancel = 0x7f090125;

    @IdRes
    public static final int btn_canvas = 0x7f090126;

    @IdRes
    public static final int btn_center = 0x7f090127;

    @IdRes
    public static final int btn_center_bottom = 0x7f090128;

    @IdRes
    public static final int btn_center_top = 0x7f090129;

    @IdRes
    public static final int btn_chin = 0x7f09012a;

    @IdRes
    public static final int btn_color = 0x7f09012b;

    @IdRes
    public static final int btn_color_none = 0x7f09012c;

    @IdRes
    public static final int btn_contrast = 0x7f09012d;

    @IdRes
    public static final int btn_create_time = 0x7f09012e;

    @IdRes
    public static final int btn_crop = 0x7f09012f;

    @IdRes
    public static final int btn_cutout1 = 0x7f090130;

    @IdRes
    public static final int btn_cutout2 = 0x7f090131;

    @IdRes
    public static final int btn_depth = 0x7f090132;

    @IdRes
    public static final int btn_description = 0x7f090133;

    @IdRes
    public static final int btn_dewatermark = 0x7f090134;

    @IdRes
    public static final int btn_download = 0x7f090135;

    @IdRes
    public static final int btn_edit = 0x7f090136;

    @IdRes
    public static final int btn_eye = 0x7f090137;

    @IdRes
    public static final int btn_eyes = 0x7f090138;

    @IdRes
    public static final int btn_face = 0x7f090139;

    @IdRes
    public static final int btn_face_shape = 0x7f09013a;

    @IdRes
    public static final int btn_filter = 0x7f09013b;

    @IdRes
    public static final int btn_five_senses = 0x7f09013c;

    @IdRes
    public static final int btn_forehead = 0x7f09013d;

    @IdRes
    public static final int btn_frame = 0x7f09013e;

    @IdRes
    public static final int btn_freckle = 0x7f09013f;

    @IdRes
    public static final int btn_graffiti = 0x7f090140;

    @IdRes
    public static final int btn_guanggan = 0x7f090141;

    @IdRes
    public static final int btn_hdr = 0x7f090142;

    @IdRes
    public static final int btn_hese = 0x7f090143;

    @IdRes
    public static final int btn_hightlight = 0x7f090144;

    @IdRes
    public static final int btn_holy_light = 0x7f090145;

    @IdRes
    public static final int btn_import = 0x7f090146;

    @IdRes
    public static final int btn_info = 0x7f090147;

    @IdRes
    public static final int btn_italic = 0x7f090148;

    @IdRes
    public static final int btn_keli = 0x7f090149;

    @IdRes
    public static final int btn_koutu = 0x7f09014a;

    @IdRes
    public static final int btn_layer = 0x7f09014b;

    @IdRes
    public static final int btn_left_bottom = 0x7f09014c;

    @IdRes
    public static final int btn_left_center = 0x7f09014d;

    @IdRes
    public static final int btn_left_top = 0x7f09014e;

    @IdRes
    public static final int btn_load_fail_reload = 0x7f09014f;

    @IdRes
    public static final int btn_mask = 0x7f090150;

    @IdRes
    public static final int btn_mine = 0x7f090151;

    @IdRes
    public static final int btn_mosaic = 0x7f090152;

    @IdRes
    public static final int btn_mouth = 0x7f090153;

    @IdRes
    public static final int btn_move_bottom = 0x7f090154;

    @IdRes
    public static final int btn_move_left = 0x7f090155;

    @IdRes
    public static final int btn_move_right = 0x7f090156;

    @IdRes
    public static final int btn_move_top = 0x7f090157;

    @IdRes
    public static final int btn_next = 0x7f090158;

    @IdRes
    public static final int btn_nose = 0x7f090159;

    @IdRes
    public static final int btn_overlay = 0x7f09015a;

    @IdRes
    public static final int btn_pip = 0x7f09015b;

    @IdRes
    public static final int btn_redo = 0x7f09015c;

    @IdRes
    public static final int btn_revoke = 0x7f09015d;

    @IdRes
    public static final int btn_right_bottom = 0x7f09015e;

    @IdRes
    public static final int btn_right_center = 0x7f09015f;

    @IdRes
    public static final int btn_right_top = 0x7f090160;

    @IdRes
    public static final int btn_ruddy = 0x7f090161;

    @IdRes
    public static final int btn_saturation = 0x7f090162;

    @IdRes
    public static final int btn_shadow = 0x7f090163;

    @IdRes
    public static final int btn_share = 0x7f090164;

    @IdRes
    public static final int btn_sharpen = 0x7f090165;

    @IdRes
    public static final int btn_sky = 0x7f090166;

    @IdRes
    public static final int btn_smear = 0x7f090167;

    @IdRes
    public static final int btn_smile = 0x7f090168;

    @IdRes
    public static final int btn_sticker = 0x7f090169;

    @IdRes
    public static final int btn_sure = 0x7f09016a;

    @IdRes
    public static final int btn_temperature = 0x7f09016b;

    @IdRes
    public static final int btn_template = 0x7f09016c;

    @IdRes
    public static final int btn_text = 0x7f09016d;

    @IdRes
    public static final int btn_tone = 0x7f09016e;

    @IdRes
    public static final int btn_vignette = 0x7f09016f;

    @IdRes
    public static final int btn_watermark = 0x7f090170;

    /**
     * buttonAudioMessage follows btn_watermark (0x7f090170) because the second characters compare
     * 'u' against 't'.
     */
    @IdRes
    public static final int buttonAudioMessage = 0x7f090171;

    @IdRes
    public static final int buttonPanel = 0x7f090172;

    @IdRes
    public static final int buttonSend = 0x7f090173;

    @IdRes
    public static final int buttonTextMessage = 0x7f090174;

    @IdRes
    public static final int cache_measures = 0x7f090175;

    @IdRes
    public static final int cameraParent = 0x7f090176;

    @IdRes
    public static final int cameraPreview = 0x7f090177;

    @IdRes
    public static final int cancel_action = 0x7f090178;

    @IdRes
    public static final int cancel_button = 0x7f090179;

    @IdRes
    public static final int carryVelocity = 0x7f09017a;

    @IdRes
    public static final int cbSelected = 0x7f09017b;

    @IdRes
    public static final int cbUndo = 0x7f09017c;

    @IdRes
    public static final int center = 0x7f09017d;

    @IdRes
    public static final int center_horizontal = 0x7f09017e;

    @IdRes
    public static final int center_vertical = 0x7f09017f;

    @IdRes
    public static final int chain = 0x7f090180;

    @IdRes
    public static final int chains = 0x7f090181;

    @IdRes
    public static final int checkbox = 0x7f090182;

    @IdRes
    public static final int checked = 0x7f090183;

    @IdRes
    public static final int childFragmentContainer = 0x7f090184;

    @IdRes
    public static final int childRevokeLayout = 0x7f090185;

    @IdRes
    public static final int childRoot = 0x7f090186;

    @IdRes
    public static final int chip = 0x7f090187;

    /**
     * Shows prefix ordering: chip (0x7f090187) first, then chip1, chip2 and chip3 in digit order,
     * and chip_group last at 0x7f09018b, since '_' ranks above the digits.
     */
    @IdRes
    public static final int chip1 = 0x7f090188;

    @IdRes
    public static final int chip2 = 0x7f090189;

    @IdRes
    public static final int chip3 = 0x7f09018a;

    @IdRes
    public static final int chip_group = 0x7f09018b;

    @IdRes
    public static final int chronometer = 0x7f09018c;

    @IdRes
    public static final int circle_center = 0x7f09018d;

    @IdRes
    public static final int clear_text = 0x7f09018e;

    @IdRes
    public static final int clip_horizontal = 0x7f09018f;

    @IdRes
    public static final int clip_vertical = 0x7f090190;

    @IdRes
    public static final int clockwise = 0x7f090191;

    @IdRes
    public static final int closest = 0x7f090192;

    @IdRes
    public static final int cloud_adapter_item_more = 0x7f090193;

    @IdRes
    public static final int cloud_function_delete = 0x7f090194;

    @IdRes
    public static final int cloud_function_update = 0x7f090195;

    @IdRes
    public static final int codHex = 0x7f090196;

    @IdRes
    public static final int collapseActionView = 0x7f090197;

    @IdRes
    public static final int colorBar = 0x7f090198;

    @IdRes
    public static final int colorDrag = 0x7f090199;

    @IdRes
    public static final int colorView = 0x7f09019a;

    @IdRes
    public static final int color_picker = 0x7f09019b;

    @IdRes
    public static final int common_dialog_vertical_line = 0x7f09019c;

    @IdRes
    public static final int common_toast_ll = 0x7f09019d;

    @IdRes
    public static final int confirm_button = 0x7f09019e;

    @IdRes
    public static final int constraint = 0x7f09019f;

    @IdRes
    public static final int container = 0x7f0901a0;

    @IdRes
    public static final int content = 0x7f0901a1;

    @IdRes
    public static final int contentPanel = 0x7f0901a2;

    @IdRes
    public static final int contentViewLayout = 0x7f0901a3;

    @IdRes
    public static final int contiguous = 0x7f0901a4;

    @IdRes
    public static final int continuousVelocity = 0x7f0901a5;

    @IdRes
    public static final int contrast = 0x7f0901a6;

    @IdRes
    public static final int control_download_btn = 0x7f0901a7;

    @IdRes
    public static final int coordinator = 0x7f0901a8;

    @IdRes
    public static final int copy_magic = 0x7f0901a9;

    @IdRes
    public static final int cos = 0x7f0901aa;

    @IdRes
    public static final int counterclockwise = 0x7f0901ab;

    @IdRes
    public static final int currentState = 0x7f0901ac;

    @IdRes
    public static final int cusMenu = 0x7f0901ad;

    @IdRes
    public static final int custom = 0x7f0901ae;

    @IdRes
    public static final int customLoading = 0x7f0901af;

    @IdRes
    public static final int customPanel = 0x7f0901b0;

    @IdRes
    public static final int custom_paint_view = 0x7f0901b1;

    @IdRes
    public static final int cut = 0x7f0901b2;

    @IdRes
    public static final int cvVideoCrop = 0x7f0901b3;

    @IdRes
    public static final int cv_color = 0x7f0901b4;

    @IdRes
    public static final int dark = 0x7f0901b5;

    @IdRes
    public static final int dataBinding = 0x7f0901b6;

    @IdRes
    public static final int date_picker_actions = 0x7f0901b7;

    @IdRes
    public static final int dblView = 0x7f0901b8;

    @IdRes
    public static final int dcv_message_list_fragment_robot_evaluator = 0x7f0901b9;

    @IdRes
    public static final int decelerate = 0x7f0901ba;

    @IdRes
    public static final int decelerateAndComplete = 0x7f0901bb;

    @IdRes
    public static final int decor_content_parent = 0x7f0901bc;

    @IdRes
    public static final int default_activity_button = 0x7f0901bd;

    @IdRes
    public static final int deltaRelative = 0x7f0901be;

    @IdRes
    public static final int demarkFragment = 0x7f0901bf;

    @IdRes
    public static final int dependency_ordering = 0x7f0901c0;

    @IdRes
    public static final int depth_bar_layout = 0x7f0901c1;

    @IdRes
    public static final int design_bottom_sheet = 0x7f0901c2;

    @IdRes
    public static final int design_menu_item_action_area = 0x7f0901c3;

    @IdRes
    public static final int design_menu_item_action_area_stub = 0x7f0901c4;

    @IdRes
    public static final int design_menu_item_text = 0x7f0901c5;

    @IdRes
    public static final int design_navigation_view = 0x7f0901c6;

    @IdRes
    public static final int dialog_button = 0x7f0901c7;

    @IdRes
    public static final int dialog_consumption = 0x7f0901c8;

    @IdRes
    public static final int dialog_double_end = 0x7f0901c9;

    @IdRes
    public static final int dialog_double_message = 0x7f0901ca;

    @IdRes
    public static final int dialog_double_sure = 0x7f0901cb;

    @IdRes
    public static final int dialog_double_title = 0x7f0901cc;

    @IdRes
    public static final int dialog_edit_exit_end = 0x7f0901cd;

    @IdRes
    public static final int dialog_edit_exit_sure = 0x7f0901ce;

    @IdRes
    public static final int dialog_view = 0x7f0901cf;

    @IdRes
    public static final int dimensions = 0x7f0901d0;

    @IdRes
    public static final int direct = 0x7f0901d1;

    @IdRes
    public static final int disableHome = 0x7f0901d2;

    @IdRes
    public static final int disableIntraAutoTransition = 0x7f0901d3;

    @IdRes
    public static final int disablePostScroll = 0x7f0901d4;

    @IdRes
    public static final int disableScroll = 0x7f0901d5;

    @IdRes
    public static final int disjoint = 0x7f0901d6;

    @IdRes
    public static final int doodleView = 0x7f0901d7;

    @IdRes
    public static final int down_loading = 0x7f0901d8;

    @IdRes
    public static final int downloadProgressBackground = 0x7f0901d9;

    @IdRes
    public static final int downloadProgressForeground = 0x7f0901da;

    @IdRes
    public static final int downloadProgressText = 0x7f0901db;

    @IdRes
    public static final int draftCloud_recycler = 0x7f0901dc;

    @IdRes
    public static final int draftLocal_recycler = 0x7f0901dd;

    @IdRes
    public static final int draftNone = 0x7f0901de;

    @IdRes
    public static final int draft_magic = 0x7f0901df;

    @IdRes
    public static final int draft_more_delete = 0x7f0901e0;

    @IdRes
    public static final int draft_more_download = 0x7f0901e1;

    @IdRes
    public static final int draft_more_edit = 0x7f0901e2;

    @IdRes
    public static final int draft_more_name = 0x7f0901e3;

    @IdRes
    public static final int dragAnticlockwise = 0x7f0901e4;

    @IdRes
    public static final int dragBorderView = 0x7f0901e5;

    @IdRes
    public static final int dragClockwise = 0x7f0901e6;

    @IdRes
    public static final int dragDown = 0x7f0901e7;

    @IdRes
    public static final int dragEnd = 0x7f0901e8;

    @IdRes
    public static final int dragLeft = 0x7f0901e9;

    @IdRes
    public static final int dragRight = 0x7f0901ea;

    @IdRes
    public static final int dragStart = 0x7f0901eb;

    @IdRes
    public static final int dragUp = 0x7f0901ec;

    @IdRes
    public static final int drag_media = 0x7f0901ed;

    @IdRes
    public static final int drag_sticker = 0x7f0901ee;

    @IdRes
    public static final int dropdown_menu = 0x7f0901ef;

    @IdRes
    public static final int easeIn = 0x7f0901f0;

    @IdRes
    public static final int easeInOut = 0x7f0901f1;

    @IdRes
    public static final int easeOut = 0x7f0901f2;

    @IdRes
    public static final int east = 0x7f0901f3;

    @IdRes
    public static final int editInput = 0x7f0901f4;

    @IdRes
    public static final int editTextMessage = 0x7f0901f5;

    @IdRes
    public static final int edit_query = 0x7f0901f6;

    @IdRes
    public static final int elastic = 0x7f0901f7;

    @IdRes
    public static final int emoj_tab_view = 0x7f0901f8;

    @IdRes
    public static final int emoj_tab_view_container = 0x7f0901f9;

    @IdRes
    public static final int emojiLayout = 0x7f0901fa;

    @IdRes
    public static final int emoji_button = 0x7f0901fb;

    @IdRes
    public static final int emoticon_picker_view = 0x7f0901fc;

    @IdRes
    public static final int emotion_icon_pager = 0x7f0901fd;

    @IdRes
    public static final int empty_view = 0x7f0901fe;

    @IdRes
    public static final int end = 0x7f0901ff;

    @IdRes
    public static final int endToStart = 0x7f090200;

    @IdRes
    public static final int end_padder = 0x7f090201;

    @IdRes
    public static final int enterAlways = 0x7f090202;

    @IdRes
    public static final int enterAlwaysCollapsed = 0x7f090203;

    @IdRes
    public static final int etEditPic = 0x7f090204;

    @IdRes
    public static final int etName = 0x7f090205;

    @IdRes
    public static final int et_description = 0x7f090206;

    @IdRes
    public static final int et_name = 0x7f090207;

    @IdRes
    public static final int et_type = 0x7f090208;

    @IdRes
    public static final int exitUntilCollapsed = 0x7f090209;

    @IdRes
    public static final int expand_activities_button = 0x7f09020a;

    @IdRes
    public static final int expanded_menu = 0x7f09020b;

    @IdRes
    public static final int export_re = 0x7f09020c;

    @IdRes
    public static final int eye_distance = 0x7f09020d;

    @IdRes
    public static final int eye_size_h = 0x7f09020e;

    @IdRes
    public static final int eye_size_w = 0x7f09020f;

    @IdRes
    public static final int eye_tilt = 0x7f090210;

    @IdRes
    public static final int fade = 0x7f090211;

    /**
     * Lowercase fill (0x7f090212) is separate from uppercase FILL (0x7f09000e). Between them sit
     * fade (0x7f090211) and the other lowercase f names, while FILL stays among the uppercase
     * names.
     */
    @IdRes
    public static final int fill = 0x7f090212;

    @IdRes
    public static final int fill_horizontal = 0x7f090213;

    @IdRes
    public static final int fill_vertical = 0x7f090214;

    @IdRes
    public static final int filled = 0x7f090215;

    @IdRes
    public static final int filter_sort = 0x7f090216;

    @IdRes
    public static final int filter_value_layout = 0x7f090217;

    @IdRes
    public static final int fitToContents = 0x7f090218;

    @IdRes
    public static final int fixed = 0x7f090219;

    @IdRes
    public static final int flColor = 0x7f09021a;

    @IdRes
    public static final int flDown = 0x7f09021b;

    @IdRes
    public static final int flFragment = 0x7f09021c;

    @IdRes
    public static final int flLoading = 0x7f09021d;

    @IdRes
    public static final int flMenu = 0x7f09021e;

    @IdRes
    public static final int fl_icon = 0x7f09021f;

    @IdRes
    public static final int fl_photo_capture_parent = 0x7f090220;

    @IdRes
    public static final int flip = 0x7f090221;

    @IdRes
    public static final int floating = 0x7f090222;

    @IdRes
    public static final int forever = 0x7f090223;

    @IdRes
    public static final int fragment = 0x7f090224;

    @IdRes
    public static final int fragmentAlbum = 0x7f090225;

    @IdRes
    public static final int fragmentContainer = 0x7f090226;

    @IdRes
    public static final int fragmentLevelTwo = 0x7f090227;

    @IdRes
    public static final int fragmentMaterial = 0x7f090228;

    @IdRes
    public static final int fragmentMenu = 0x7f090229;

    @IdRes
    public static final int fragment_container_view_tag = 0x7f09022a;

    @IdRes
    public static final int fragment_title_layout = 0x7f09022b;

    @IdRes
    public static final int frame = 0x7f09022c;

    @IdRes
    public static final int frost = 0x7f09022d;

    @IdRes
    public static final int ghost_view = 0x7f09022e;

    @IdRes
    public static final int ghost_view_holder = 0x7f09022f;

    @IdRes
    public static final int glTouch = 0x7f090230;

    @IdRes
    public static final int glide_custom_view_target_tag = 0x7f090231;

    @IdRes
    public static final int gone = 0x7f090232;

    @IdRes
    public static final int graffitiRoot = 0x7f090233;

    @IdRes
    public static final int graph = 0x7f090234;

    @IdRes
    public static final int graph_wrap = 0x7f090235;

    @IdRes
    public static final int greenSeekBar = 0x7f090236;

    @IdRes
    public static final int greenToolTip = 0x7f090237;

    @IdRes
    public static final int group_divider = 0x7f090238;

    @IdRes
    public static final int grouping = 0x7f090239;

    @IdRes
    public static final int groups = 0x7f09023a;

    @IdRes
    public static final int guideline = 0x7f09023b;

    @IdRes
    public static final int header_title = 0x7f09023c;

    @IdRes
    public static final int hideable = 0x7f09023d;

    @IdRes
    public static final int home = 0x7f09023e;

    @IdRes
    public static final int homeAsUp = 0x7f09023f;

    @IdRes
    public static final int home_draft_image = 0x7f090240;

    @IdRes
    public static final int home_fragment_draft1 = 0x7f090241;

    @IdRes
    public static final int home_fragment_img = 0x7f090242;

    @IdRes
    public static final int home_fragment_viewpager_icon = 0x7f090243;

    @IdRes
    public static final int home_works_img = 0x7f090244;

    @IdRes
    public static final int honorRequest = 0x7f090245;

    @IdRes
    public static final int horiProgress = 0x7f090246;

    @IdRes
    public static final int horiProgressDialog = 0x7f090247;

    @IdRes
    public static final int horizontal = 0x7f090248;

    @IdRes
    public static final int horizontal_only = 0x7f090249;

    @IdRes
    public static final int hsDetail = 0x7f09024a;

    @IdRes
    public static final int hsHue = 0x7f09024b;

    @IdRes
    public static final int hsLightEffect = 0x7f09024c;

    @IdRes
    public static final int hsvColor = 0x7f09024d;

    @IdRes
    public static final int hsv_level_two = 0x7f09024e;

    @IdRes
    public static final int hsv_menu = 0x7f09024f;

    @IdRes
    public static final int icon = 0x7f090250;

    @IdRes
    public static final int icon_group = 0x7f090251;

    @IdRes
    public static final int icon_only = 0x7f090252;

    @IdRes
    public static final int ifRoom = 0x7f090253;

    @IdRes
    public static final int ignore = 0x7f090254;

    @IdRes
    public static final int ignoreRequest = 0x7f090255;

    @IdRes
    public static final int image = 0x7f090256;

    @IdRes
    public static final int imageView = 0x7f090257;

    @IdRes
    public static final int imageViewPreview = 0x7f090258;

    @IdRes
    public static final int image_edit = 0x7f090259;

    @IdRes
    public static final int image_move = 0x7f09025a;

    @IdRes
    public static final int imgEmoji = 0x7f09025b;

    @IdRes
    public static final int immediateStop = 0x7f09025c;

    @IdRes
    public static final int include_back = 0x7f09025d;

    @IdRes
    public static final int include_view = 0x7f09025e;

    @IdRes
    public static final int included = 0x7f09025f;

    @IdRes
    public static final int indicator = 0x7f090260;

    @IdRes
    public static final int indicator_container = 0x7f090261;

    @IdRes
    public static final int info = 0x7f090262;

    @IdRes
    public static final int invisible = 0x7f090263;

    @IdRes
    public static final int inward = 0x7f090264;

    @IdRes
    public static final int italic = 0x7f090265;

    @IdRes
    public static final int item_border = 0x7f090266;

    @IdRes
    public static final int item_draft_cloud_img = 0x7f090267;

    @IdRes
    public static final int item_draft_edit_more = 0x7f090268;

    @IdRes
    public static final int item_draft_flow_home_more = 0x7f090269;

    @IdRes
    public static final int item_noB_img = 0x7f09026a;

    @IdRes
    public static final int item_noB_text = 0x7f09026b;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 0x7f09026c;

    @IdRes
    public static final int ivAdd = 0x7f09026d;

    @IdRes
    public static final int ivAdjust = 0x7f09026e;

    @IdRes
    public static final int ivAlignCenter = 0x7f09026f;

    @IdRes
    public static final int ivAlignLeft = 0x7f090270;

    @IdRes
    public static final int ivAlignRight = 0x7f090271;

    @IdRes
    public static final int ivArrow = 0x7f090272;

    @IdRes
    public static final int ivBackup = 0x7f090273;

    @IdRes
    public static final int ivBgDelete = 0x7f090274;

    @IdRes
    public static final int ivBgHorizontal = 0x7f090275;

    @IdRes
    public static final int ivBgRotate = 0x7f090276;

    @IdRes
    public static final int ivBgVer = 0x7f090277;

    @IdRes
    public static final int ivCancel = 0x7f090278;

    @IdRes
    public static final int ivCancelExport = 0x7f090279;

    @IdRes
    public static final int ivClear = 0x7f09027a;

    @IdRes
    public static final int ivCollage = 0x7f09027b;

    @IdRes
    public static final int ivColor = 0x7f09027c;

    @IdRes
    public static final int ivCover = 0x7f09027d;

    @IdRes
    public static final int ivDelete = 0x7f09027e;

    @IdRes
    public static final int ivDown = 0x7f09027f;

    @IdRes
    public static final int ivDownload = 0x7f090280;

    @IdRes
    public static final int ivEdit = 0x7f090281;

    @IdRes
    public static final int ivExtra = 0x7f090282;

    @IdRes
    public static final int ivFailAgain = 0x7f090283;

    @IdRes
    public static final int ivGateBottom = 0x7f090284;

    @IdRes
    public static final int ivGateTop = 0x7f090285;

    @IdRes
    public static final int ivGo = 0x7f090286;

    @IdRes
    public static final int ivHide = 0x7f090287;

    @IdRes
    public static final int ivHided = 0x7f090288;

    @IdRes
    public static final int ivIcon = 0x7f090289;

    @IdRes
    public static final int ivInterval = 0x7f09028a;

    @IdRes
    public static final int ivItemImage = 0x7f09028b;

    @IdRes
    public static final int ivItemImage2 = 0x7f09028c;

    @IdRes
    public static final int ivItemType = 0x7f09028d;

    @IdRes
    public static final int ivLoading = 0x7f09028e;

    @IdRes
    public static final int ivLock = 0x7f09028f;

    @IdRes
    public static final int ivMore = 0x7f090290;

    @IdRes
    public static final int ivNone = 0x7f090291;

    @IdRes
    public static final int ivOffCenter = 0x7f090292;

    @IdRes
    public static final int ivOffDown = 0x7f090293;

    @IdRes
    public static final int ivOffFull = 0x7f090294;

    @IdRes
    public static final int ivOffLeft = 0x7f090295;

    @IdRes
    public static final int ivOffNarrow = 0x7f090296;

    @IdRes
    public static final int ivOffNnlarge = 0x7f090297;

    @IdRes
    public static final int ivOffRight = 0x7f090298;

    @IdRes
    public static final int ivOffTop = 0x7f090299;

    @IdRes
    public static final int ivPlay = 0x7f09029a;

    @IdRes
    public static final int ivPlayStatue = 0x7f09029b;

    @IdRes
    public static final int ivProportionLayout = 0x7f09029c;

    @IdRes
    public static final int ivReset = 0x7f09029d;

    @IdRes
    public static final int ivSelected = 0x7f09029e;

    @IdRes
    public static final int ivStatue = 0x7f09029f;

    @IdRes
    public static final int ivSuccess = 0x7f0902a0;

    @IdRes
    public static final int ivSure = 0x7f0902a1;

    @IdRes
    public static final int ivSw = 0x7f0902a2;

    @IdRes
    public static final int ivTerms = 0x7f0902a3;

    @IdRes
    public static final int ivTerms2 = 0x7f0902a4;

    @IdRes
    public static final int ivUp = 0x7f0902a5;

    @IdRes
    public static final int ivWord = 0x7f0902a6;

    @IdRes
    public static final int iv_align_center = 0x7f0902a7;

    @IdRes
    public static final int iv_align_down = 0x7f0902a8;

    @IdRes
    public static final int iv_align_left = 0x7f0902a9;

    @IdRes
    public static final int iv_align_middle = 0x7f0902aa;

    @IdRes
    public static final int iv_align_right = 0x7f0902ab;

    @IdRes
    public static final int iv_align_up = 0x7f0902ac;

    @IdRes
    public static final int iv_copy_more = 0x7f0902ad;

    @IdRes
    public static final int iv_cover = 0x7f0902ae;

    @IdRes
    public static final int iv_delete = 0x7f0902af;

    @IdRes
    public static final int iv_empty = 0x7f0902b0;

    @IdRes
    public static final int iv_icon = 0x7f0902b1;

    @IdRes
    public static final int iv_img = 0x7f0902b2;

    @IdRes
    public static final int iv_loading = 0x7f0902b3;

    @IdRes
    public static final int iv_message_item_rich_pic = 0x7f0902b4;

    @IdRes
    public static final int iv_nim_message_item_text_reference = 0x7f0902b5;

    @IdRes
    public static final int iv_path = 0x7f0902b6;

    @IdRes
    public static final int iv_stop_download = 0x7f0902b7;

    @IdRes
    public static final int iv_type = 0x7f0902b8;

    @IdRes
    public static final int iv_ysf_message_product_template = 0x7f0902b9;

    @IdRes
    public static final int jumpToEnd = 0x7f0902ba;

    @IdRes
    public static final int jumpToStart = 0x7f0902bb;

    @IdRes
    public static final int labeled = 0x7f0902bc;

    @IdRes
    public static final int layout = 0x7f0902bd;

    @IdRes
    public static final int layoutDownload = 0x7f0902be;

    @IdRes
    public static final int layout_scr_bottom = 0x7f0902bf;

    @IdRes
    public static final int lblVideoFileInfo = 0x7f0902c0;

    @IdRes
    public static final int lblVideoTimes = 0x7f0902c1;

    @IdRes
    public static final int left = 0x7f0902c2;

    @IdRes
    public static final int leftToRight = 0x7f0902c3;

    @IdRes
    public static final int legacy = 0x7f0902c4;

    @IdRes
    public static final int light = 0x7f0902c5;

    @IdRes
    public static final int line1 = 0x7f0902c6;

    @IdRes
    public static final int line3 = 0x7f0902c7;

    @IdRes
    public static final int linear = 0x7f0902c8;

    @IdRes
    public static final int linear_words = 0x7f0902c9;

    @IdRes
    public static final int listMode = 0x7f0902ca;

    @IdRes
    public static final int list_item = 0x7f0902cb;

    @IdRes
    public static final int llAbout = 0x7f0902cc;

    @IdRes
    public static final int llBoldItalic = 0x7f0902cd;

    @IdRes
    public static final int llBorderWidth = 0x7f0902ce;

    @IdRes
    public static final int llBottom = 0x7f0902cf;

    @IdRes
    public static final int llButtons = 0x7f0902d0;

    @IdRes
    public static final int llClearCache = 0x7f0902d1;

    @IdRes
    public static final int llColor = 0x7f0902d2;

    @IdRes
    public static final int llEmergence = 0x7f0902d3;

    @IdRes
    public static final int llErase = 0x7f0902d4;

    @IdRes
    public static final int llExample = 0x7f0902d5;

    @IdRes
    public static final int llFreeze = 0x7f0902d6;

    @IdRes
    public static final int llInput = 0x7f0902d7;

    @IdRes
    public static final int llLanguage = 0x7f0902d8;

    @IdRes
    public static final int llMaskItem = 0x7f0902d9;

    @IdRes
    public static final int llMaterial = 0x7f0902da;

    @IdRes
    public static final int llMenu = 0x7f0902db;

    @IdRes
    public static final int llMune = 0x7f0902dc;

    @IdRes
    public static final int llPermissions = 0x7f0902dd;

    @IdRes
    public static final int llProgress = 0x7f0902de;

    @IdRes
    public static final int llProtocol = 0x7f0902df;

    @IdRes
    public static final int llScope = 0x7f0902e0;

    @IdRes
    public static final int llSeekBar = 0x7f0902e1;

    @IdRes
    public static final int llShadow = 0x7f0902e2;

    @IdRes
    public static final int llSort = 0x7f0902e3;

    @IdRes
    public static final int llSpacing = 0x7f0902e4;

    @IdRes
    public static final int llSpeed = 0x7f0902e5;

    @IdRes
    public static final int llStyle = 0x7f0902e6;

    @IdRes
    public static final int llSubtitleMenu = 0x7f0902e7;

    @IdRes
    public static final int llSwitch = 0x7f0902e8;

    @IdRes
    public static final int llTemp = 0x7f0902e9;

    @IdRes
    public static final int llTerms = 0x7f0902ea;

    @IdRes
    public static final int llTheme = 0x7f0902eb;

    @IdRes
    public static final int llTop = 0x7f0902ec;

    @IdRes
    public static final int llUndo = 0x7f0902ed;

    @IdRes
    public static final int llVersion = 0x7f0902ee;

    @IdRes
    public static final int ll_chin_w = 0x7f0902ef;

    @IdRes
    public static final int ll_color = 0x7f0902f0;

    @IdRes
    public static final int ll_content = 0x7f0902f1;

    @IdRes
    public static final int ll_emoji_layout_bottom_parent = 0x7f0902f2;

    @IdRes
    public static final int ll_eye_1 = 0x7f0902f3;

    @IdRes
    public static final int ll_load_empty_parent = 0x7f0902f4;

    @IdRes
    public static final int ll_load_fail_parent = 0x7f0902f5;

    @IdRes
    public static final int ll_loading = 0x7f0902f6;

    @IdRes
    public static final int ll_menu = 0x7f0902f7;

    @IdRes
    public static final int ll_message_fragment_ad = 0x7f0902f8;

    @IdRes
    public static final int ll_message_item_detail_parent = 0x7f0902f9;

    @IdRes
    public static final int ll_mouth_1 = 0x7f0902fa;

    @IdRes
    public static final int ll_nim_message_item_text_parent = 0x7f0902fb;

    @IdRes
    public static final int ll_nim_message_item_text_reference = 0x7f0902fc;

    @IdRes
    public static final int ll_nose_w = 0x7f0902fd;

    @IdRes
    public static final int ll_sbar = 0x7f0902fe;

    @IdRes
    public static final int ll_seekbar = 0x7f0902ff;

    @IdRes
    public static final int ll_spacing = 0x7f090300;

    @IdRes
    public static final int ll_text_style = 0x7f090301;

    @IdRes
    public static final int ll_title = 0x7f090302;

    @IdRes
    public static final int ll_ysf_message_product_top_parent = 0x7f090303;

    @IdRes
    public static final int load_more_load_complete_view = 0x7f090304;

    @IdRes
    public static final int load_more_load_end_view = 0x7f090305;

    @IdRes
    public static final int load_more_load_fail_view = 0x7f090306;

    @IdRes
    public static final int load_more_loading_view = 0x7f090307;

    @IdRes
    public static final int loading = 0x7f090308;

    @IdRes
    public static final int loading_layout = 0x7f090309;

    @IdRes
    public static final int loading_progress = 0x7f09030a;

    @IdRes
    public static final int loading_text = 0x7f09030b;

    @IdRes
    public static final int login_privacy = 0x7f09030c;

    @IdRes
    public static final int login_wechat_bt = 0x7f09030d;

    @IdRes
    public static final int lvContent = 0x7f09030e;

    @IdRes
    public static final int lvItems = 0x7f09030f;

    @IdRes
    public static final int mVirtualImageView = 0x7f090310;

    @IdRes
    public static final int magic_viewpager = 0x7f090311;

    @IdRes
    public static final int mail_view_content_layout = 0x7f090312;

    @IdRes
    public static final int mainFragment = 0x7f090313;

    @IdRes
    public static final int mainFragmentContainer = 0x7f090314;

    @IdRes
    public static final int mainMenu = 0x7f090315;

    @IdRes
    public static final int main_magic = 0x7f090316;

    @IdRes
    public static final int main_viewpager = 0x7f090317;

    @IdRes
    public static final int mask = 0x7f090318;

    @IdRes
    public static final int maskEdge = 0x7f090319;

    @IdRes
    public static final int mask_type = 0x7f09031a;

    @IdRes
    public static final int masked = 0x7f09031b;

    @IdRes
    public static final int match_constraint = 0x7f09031c;

    @IdRes
    public static final int match_parent = 0x7f09031d;

    @IdRes
    public static final int material_clock_display = 0x7f09031e;

    @IdRes
    public static final int material_clock_face = 0x7f09031f;

    @IdRes
    public static final int material_clock_hand = 0x7f090320;

    @IdRes
    public static final int material_clock_period_am_button = 0x7f090321;

    @IdRes
    public static final int material_clock_period_pm_button = 0x7f090322;

    @IdRes
    public static final int material_clock_period_toggle = 0x7f090323;

    @IdRes
    public static final int material_hour_text_input = 0x7f090324;

    @IdRes
    public static final int material_hour_tv = 0x7f090325;

    @IdRes
    public static final int material_label = 0x7f090326;

    @IdRes
    public static final int material_minute_text_input = 0x7f090327;

    @IdRes
    public static final int material_minute_tv = 0x7f090328;

    @IdRes
    public static final int material_textinput_timepicker = 0x7f090329;

    @IdRes
    public static final int material_timepicker_cancel_button = 0x7f09032a;

    @IdRes
    public static final int material_timepicker_container = 0x7f09032b;

    @IdRes
    public static final int material_timepicker_edit_text = 0x7f09032c;

    @IdRes
    public static final int material_timepicker_mode_button = 0x7f09032d;

    @IdRes
    public static final int material_timepicker_ok_button = 0x7f09032e;

    @IdRes
    public static final int material_timepicker_view = 0x7f09032f;

    @IdRes
    public static final int material_value_index = 0x7f090330;

    @IdRes
    public static final int media_actions = 0x7f090331;

    @IdRes
    public static final int media_info = 0x7f090332;

    @IdRes
    public static final int menuAnim = 0x7f090333;

    @IdRes
    public static final int menuAnimIn = 0x7f090334;

    @IdRes
    public static final int menuAudio = 0x7f090335;

    @IdRes
    public static final int menuBeauty = 0x7f090336;

    @IdRes
    public static final int menuBoldItalic = 0x7f090337;

    @IdRes
    public static final int menuCancel = 0x7f090338;

    @IdRes
    public static final int menuDelay = 0x7f090339;

    @IdRes
    public static final int menuEditBg = 0x7f09033a;

    @IdRes
    public static final int menuEditLayer = 0x7f09033b;

    @IdRes
    public static final int menuEffect = 0x7f09033c;

    @IdRes
    public static final int menuFilter = 0x7f09033d;

    @IdRes
    public static final int menuFlash = 0x7f09033e;

    @IdRes
    public static final int menuFragment = 0x7f09033f;

    @IdRes
    public static final int menuLabel = 0x7f090340;

    @IdRes
    public static final int menuLayout = 0x7f090341;

    @IdRes
    public static final int menuLeft = 0x7f090342;

    @IdRes
    public static final int menuLevelTwo = 0x7f090343;

    @IdRes
    public static final int menuMask = 0x7f090344;

    @IdRes
    public static final int menuMosaic = 0x7f090345;

    @IdRes
    public static final int menuMusic = 0x7f090346;

    @IdRes
    public static final int menuPip = 0x7f090347;

    @IdRes
    public static final int menuReplace = 0x7f090348;

    @IdRes
    public static final int menuRight = 0x7f090349;

    @IdRes
    public static final int menuShadow = 0x7f09034a;

    @IdRes
    public static final int menuSpacing = 0x7f09034b;

    @IdRes
    public static final int menuSpeed = 0x7f09034c;

    @IdRes
    public static final int menuSticker = 0x7f09034d;

    @IdRes
    public static final int menuStroke = 0x7f09034e;

    @IdRes
    public static final int menuSubtitle = 0x7f09034f;

    @IdRes
    public static final int menuSubtitleTemplate = 0x7f090350;

    @IdRes
    public static final int menuSwitch = 0x7f090351;

    @IdRes
    public static final int menuText = 0x7f090352;

    @IdRes
    public static final int menuTmp = 0x7f090353;

    @IdRes
    public static final int menuToning = 0x7f090354;

    @IdRes
    public static final int menuTop = 0x7f090355;

    @IdRes
    public static final int message = 0x7f090356;

    @IdRes
    public static final int messageActivityBottomLayout = 0x7f090357;

    @IdRes
    public static final int messageActivityLayout = 0x7f090358;

    @IdRes
    public static final int messageListView = 0x7f090359;

    @IdRes
    public static final int message_activity_background = 0x7f09035a;

    @IdRes
    public static final int message_activity_list_view_container = 0x7f09035b;

    @IdRes
    public static final int message_fragment_container = 0x7f09035c;

    @IdRes
    public static final int message_item_audio_container = 0x7f09035d;

    @IdRes
    public static final int message_item_audio_duration = 0x7f09035e;

    @IdRes
    public static final int message_item_audio_playing_animation = 0x7f09035f;

    @IdRes
    public static final int message_item_audio_unread_indicator = 0x7f090360;

    @IdRes
    public static final int message_item_file_icon_image = 0x7f090361;

    @IdRes
    public static final int message_item_file_name_label = 0x7f090362;

    @IdRes
    public static final int message_item_file_status_label = 0x7f090363;

    @IdRes
    public static final int message_item_rich_gif = 0x7f090364;

    @IdRes
    public static final int message_item_thumb_cover = 0x7f090365;

    @IdRes
    public static final int message_item_thumb_progress_bar = 0x7f090366;

    @IdRes
    public static final int message_item_thumb_progress_cover = 0x7f090367;

    @IdRes
    public static final int message_item_thumb_progress_text = 0x7f090368;

    @IdRes
    public static final int message_item_thumb_thumbnail = 0x7f090369;

    @IdRes
    public static final int message_item_unsupport_container = 0x7f09036a;

    @IdRes
    public static final int message_item_unsupport_desc = 0x7f09036b;

    @IdRes
    public static final int message_item_unsupport_image = 0x7f09036c;

    @IdRes
    public static final int message_item_unsupport_title = 0x7f09036d;

    @IdRes
    public static final int message_item_video_play = 0x7f09036e;

    @IdRes
    public static final int message_tips_label = 0x7f09036f;

    @IdRes
    public static final int middle = 0x7f090370;

    @IdRes
    public static final int mini = 0x7f090371;

    @IdRes
    public static final int month_grid = 0x7f090372;

    @IdRes
    public static final int month_navigation_bar = 0x7f090373;

    @IdRes
    public static final int month_navigation_fragment_toggle = 0x7f090374;

    @IdRes
    public static final int month_navigation_next = 0x7f090375;

    @IdRes
    public static final int month_navigation_previous = 0x7f090376;

    @IdRes
    public static final int month_title = 0x7f090377;

    @IdRes
    public static final int motion_base = 0x7f090378;

    @IdRes
    public static final int mouth_lower = 0x7f090379;

    @IdRes
    public static final int mouth_upper = 0x7f09037a;

    @IdRes
    public static final int mouth_width = 0x7f09037b;

    @IdRes
    public static final int msl_empty_view = 0x7f09037c;

    @IdRes
    public static final int msl_empty_view_tv = 0x7f09037d;

    @IdRes
    public static final int mtrl_anchor_parent = 0x7f09037e;

    @IdRes
    public static final int mtrl_calendar_day_selector_frame = 0x7f09037f;

    @IdRes
    public static final int mtrl_calendar_days_of_week = 0x7f090380;

    @IdRes
    public static final int mtrl_calendar_frame = 0x7f090381;

    @IdRes
    public static final int mtrl_calendar_main_pane = 0x7f090382;

    @IdRes
    public static final int mtrl_calendar_months = 0x7f090383;

    @IdRes
    public static final int mtrl_calendar_selection_frame = 0x7f090384;

    @IdRes
    public static final int mtrl_calendar_text_input_frame = 0x7f090385;

    @IdRes
    public static final int mtrl_calendar_year_selector_frame = 0x7f090386;

    @IdRes
    public static final int mtrl_card_checked_layer_id = 0x7f090387;

    @IdRes
    public static final int mtrl_child_content_container = 0x7f090388;

    @IdRes
    public static final int mtrl_internal_children_alpha_tag = 0x7f090389;

    @IdRes
    public static final int mtrl_motion_snapshot_view = 0x7f09038a;

    @IdRes
    public static final int mtrl_picker_fullscreen = 0x7f09038b;

    @IdRes
    public static final int mtrl_picker_header = 0x7f09038c;

    @IdRes
    public static final int mtrl_picker_header_selection_text = 0x7f09038d;

    @IdRes
    public static final int mtrl_picker_header_title_and_selection = 0x7f09038e;

    @IdRes
    public static final int mtrl_picker_header_toggle = 0x7f09038f;

    @IdRes
    public static final int mtrl_picker_text_input_date = 0x7f090390;

    @IdRes
    public static final int mtrl_picker_text_input_range_end = 0x7f090391;

    @IdRes
    public static final int mtrl_picker_text_input_range_start = 0x7f090392;

    @IdRes
    public static final int mtrl_picker_title_text = 0x7f090393;

    @IdRes
    public static final int mtrl_view_tag_bottom_padding = 0x7f090394;

    @IdRes
    public static final int multiply = 0x7f090395;

    @IdRes
    public static final int my_fragment_1 = 0x7f090396;

    @IdRes
    public static final int my_fragment_2 = 0x7f090397;

    @IdRes
    public static final int my_fragment_3 = 0x7f090398;

    @IdRes
    public static final int my_fragment_4 = 0x7f090399;

    @IdRes
    public static final int my_fragment_cloud_copy = 0x7f09039a;

    @IdRes
    public static final int my_fragment_info_img = 0x7f09039b;

    @IdRes
    public static final int my_fragment_info_pb = 0x7f09039c;

    @IdRes
    public static final int my_fragment_title = 0x7f09039d;

    @IdRes
    public static final int my_fragment_userInfo = 0x7f09039e;

    @IdRes
    public static final int my_fragment_userInfo2 = 0x7f09039f;

    @IdRes
    public static final int my_fragment_work_bt = 0x7f0903a0;

    @IdRes
    public static final int navigation_bar_item_icon_view = 0x7f0903a1;

    @IdRes
    public static final int navigation_bar_item_labels_group = 0x7f0903a2;

    @IdRes
    public static final int navigation_bar_item_large_label_view = 0x7f0903a3;

    @IdRes
    public static final int navigation_bar_item_small_label_view = 0x7f0903a4;

    @IdRes
    public static final int navigation_header_container = 0x7f0903a5;

    @IdRes
    public static final int never = 0x7f0903a6;

    @IdRes
    public static final int neverCompleteToEnd = 0x7f0903a7;

    @IdRes
    public static final int neverCompleteToStart = 0x7f0903a8;

    @IdRes
    public static final int new_message_tip_layout = 0x7f0903a9;

    @IdRes
    public static final int new_message_tip_text_view = 0x7f0903aa;

    @IdRes
    public static final int nim_message_emoticon_container = 0x7f0903ab;

    @IdRes
    public static final int nim_message_item_text_body = 0x7f0903ac;

    @IdRes
    public static final int noMusic = 0x7f0903ad;

    @IdRes
    public static final int noScroll = 0x7f0903ae;

    @IdRes
    public static final int noState = 0x7f0903af;

    @IdRes
    public static final int noiseView = 0x7f0903b0;

    @IdRes
    public static final int none = 0x7f0903b1;

    @IdRes
    public static final int noneLayout = 0x7f0903b2;

    @IdRes
    public static final int normal = 0x7f0903b3;

    @IdRes
    public static final int north = 0x7f0903b4;

    @IdRes
    public static final int notification_background = 0x7f0903b5;

    @IdRes
    public static final int notification_main_column = 0x7f0903b6;

    @IdRes
    public static final int notification_main_column_container = 0x7f0903b7;

    @IdRes
    public static final int off = 0x7f0903b8;

    @IdRes
    public static final int okColorButton = 0x7f0903b9;

    @IdRes
    public static final int on = 0x7f0903ba;

    @IdRes
    public static final int onAttachStateChangeListener = 0x7f0903bb;

    @IdRes
    public static final int onDateChanged = 0x7f0903bc;

    @IdRes
    public static final int open_vip_bt = 0x7f0903bd;

    @IdRes
    public static final int open_vip_cancel = 0x7f0903be;

    @IdRes
    public static final int open_vip_center = 0x7f0903bf;

    @IdRes
    public static final int open_vip_title = 0x7f0903c0;

    @IdRes
    public static final int origin = 0x7f0903c1;

    @IdRes
    public static final int osdBarLayout = 0x7f0903c2;

    @IdRes
    public static final int osd_icon = 0x7f0903c3;

    @IdRes
    public static final int osd_menu_layout = 0x7f0903c4;

    @IdRes
    public static final int outline = 0x7f0903c5;

    @IdRes
    public static final int outward = 0x7f0903c6;

    @IdRes
    public static final int overshoot = 0x7f0903c7;

    @IdRes
    public static final int packed = 0x7f0903c8;

    @IdRes
    public static final int paint_color_list = 0x7f0903c9;

    @IdRes
    public static final int paint_eraser = 0x7f0903ca;

    @IdRes
    public static final int parallax = 0x7f0903cb;

    @IdRes
    public static final int parent = 0x7f0903cc;

    @IdRes
    public static final int parentPanel = 0x7f0903cd;

    @IdRes
    public static final int parentRelative = 0x7f0903ce;

    @IdRes
    public static final int parent_matrix = 0x7f0903cf;

    @IdRes
    public static final int password_toggle = 0x7f0903d0;

    @IdRes
    public static final int path = 0x7f0903d1;

    @IdRes
    public static final int pathRelative = 0x7f0903d2;

    @IdRes
    public static final int pbProgress = 0x7f0903d3;

    @IdRes
    public static final int pbar = 0x7f0903d4;

    @IdRes
    public static final int pcvView = 0x7f0903d5;

    @IdRes
    public static final int peekHeight = 0x7f0903d6;

    @IdRes
    public static final int percent = 0x7f0903d7;

    @IdRes
    public static final int pflVideo = 0x7f0903d8;

    @IdRes
    public static final int photo = 0x7f0903d9;

    @IdRes
    public static final int picker_album_fragment = 0x7f0903da;

    @IdRes
    public static final int picker_bottombar = 0x7f0903db;

    @IdRes
    public static final int picker_bottombar_preview = 0x7f0903dc;

    @IdRes
    public static final int picker_bottombar_select = 0x7f0903dd;

    @IdRes
    public static final int picker_image_folder_listView = 0x7f0903de;

    @IdRes
    public static final int picker_image_folder_loading = 0x7f0903df;

    @IdRes
    public static final int picker_image_folder_loading_empty = 0x7f0903e0;

    @IdRes
    public static final int picker_image_folder_loading_tips = 0x7f0903e1;

    @IdRes
    public static final int picker_image_preview_operator_bar = 0x7f0903e2;

    @IdRes
    public static final int picker_image_preview_orignal_image = 0x7f0903e3;

    @IdRes
    public static final int picker_image_preview_orignal_image_tip = 0x7f0903e4;

    @IdRes
    public static final int picker_image_preview_photos_select = 0x7f0903e5;

    @IdRes
    public static final int picker_image_preview_root = 0x7f0903e6;

    @IdRes
    public static final int picker_image_preview_send = 0x7f0903e7;

    @IdRes
    public static final int picker_image_preview_viewpager = 0x7f0903e8;

    @IdRes
    public static final int picker_images_gridview = 0x7f0903e9;

    @IdRes
    public static final int picker_photo_grid_item_img = 0x7f0903ea;

    @IdRes
    public static final int picker_photo_grid_item_select = 0x7f0903eb;

    @IdRes
    public static final int picker_photo_grid_item_select_hotpot = 0x7f0903ec;

    @IdRes
    public static final int picker_photofolder_cover = 0x7f0903ed;

    @IdRes
    public static final int picker_photofolder_info = 0x7f0903ee;

    @IdRes
    public static final int picker_photofolder_num = 0x7f0903ef;

    @IdRes
    public static final int picker_photos_fragment = 0x7f0903f0;

    @IdRes
    public static final int pin = 0x7f0903f1;

    @IdRes
    public static final int play_audio_mode_tips_bar = 0x7f0903f2;

    @IdRes
    public static final int play_audio_mode_tips_indicator = 0x7f0903f3;

    @IdRes
    public static final int play_audio_mode_tips_label = 0x7f0903f4;

    @IdRes
    public static final int player = 0x7f0903f5;

    @IdRes
    public static final int point = 0x7f0903f6;

    @IdRes
    public static final int pop_add_pic = 0x7f0903f7;

    @IdRes
    public static final int pop_add_sticker = 0x7f0903f8;

    @IdRes
    public static final int pop_add_text = 0x7f0903f9;

    @IdRes
    public static final int position = 0x7f0903fa;

    @IdRes
    public static final int postLayout = 0x7f0903fb;

    @IdRes
    public static final int preview_frame = 0x7f0903fc;

    @IdRes
    public static final int progress = 0x7f0903fd;

    @IdRes
    public static final int progressBar = 0x7f0903fe;

    @IdRes
    public static final int progressLayout = 0x7f0903ff;

    @IdRes
    public static final int progress_circular = 0x7f090400;

    @IdRes
    public static final int progress_horizontal = 0x7f090401;

    @IdRes
    public static final int radio = 0x7f090402;

    @IdRes
    public static final int ratio = 0x7f090403;

    @IdRes
    public static final int rbAdd = 0x7f090404;

    @IdRes
    public static final int rbAdjust = 0x7f090405;

    @IdRes
    public static final int rbAll = 0x7f090406;

    @IdRes
    public static final int rbBackground = 0x7f090407;

    @IdRes
    public static final int rbCropFree = 0x7f090408;

    @IdRes
    public static final int rbForeground = 0x7f090409;

    @IdRes
    public static final int rbMove = 0x7f09040a;

    /**
     * The rbProportion names sort as strings, not as ratios. 12, then 169, then 1x1, because '2' <
     * '6' < 'x' at the second character. 916 closes the run at 0x7f090415.
     */
    @IdRes
    public static final int rbProportion12 = 0x7f09040b;

    @IdRes
    public static final int rbProportion169 = 0x7f09040c;

    @IdRes
    public static final int rbProportion1x1 = 0x7f09040d;

    @IdRes
    public static final int rbProportion21 = 0x7f09040e;

    @IdRes
    public static final int rbProportion23 = 0x7f09040f;

    @IdRes
    public static final int rbProportion32 = 0x7f090410;

    @IdRes
    public static final int rbProportion34 = 0x7f090411;

    @IdRes
    public static final int rbProportion43 = 0x7f090412;

    @IdRes
    public static final int rbProportion45 = 0x7f090413;

    @IdRes
    public static final int rbProportion67 = 0x7f090414;

    @IdRes
    public static final int rbProportion916 = 0x7f090415;

    @IdRes
    public static final int rb_align = 0x7f090416;

    @IdRes
    public static final int rb_blur = 0x7f090417;

    @IdRes
    public static final int rb_doodle_free = 0x7f090418;

    @IdRes
    public static final int rb_doodle_rect = 0x7f090419;

    @IdRes
    public static final int rb_doodle_triangle = 0x7f09041a;

    @IdRes
    public static final int rb_label = 0x7f09041b;

    @IdRes
    public static final int rb_mask = 0x7f09041c;

    @IdRes
    public static final int rb_osd = 0x7f09041d;

    @IdRes
    public static final int rb_pixl = 0x7f09041e;

    @IdRes
    public static final int rb_shadow = 0x7f09041f;

    @IdRes
    public static final int rb_stroke = 0x7f090420;

    @IdRes
    public static final int rb_text = 0x7f090421;

    @IdRes
    public static final int rb_text_padding = 0x7f090422;

    @IdRes
    public static final int reTitle = 0x7f090423;

    @IdRes
    public static final int recommend4 = 0x7f090424;

    @IdRes
    public static final int recommend5 = 0x7f090425;

    @IdRes
    public static final int recommend6 = 0x7f090426;

    @IdRes
    public static final int record_btn = 0x7f090427;

    @IdRes
    public static final int record_times = 0x7f090428;

    @IdRes
    public static final int recording_id = 0x7f090429;

    @IdRes
    public static final int rectangles = 0x7f09042a;

    @IdRes
    public static final int recycler = 0x7f09042b;

    @IdRes
    public static final int recyclerViewFilter = 0x7f09042c;

    @IdRes
    public static final int redSeekBar = 0x7f09042d;

    @IdRes
    public static final int redToolTip = 0x7f09042e;

    @IdRes
    public static final int reduction = 0x7f09042f;

    @IdRes
    public static final int refresh_loading_indicator = 0x7f090430;

    @IdRes
    public static final int reverseSawtooth = 0x7f090431;

    @IdRes
    public static final int rgAdjust = 0x7f090432;

    @IdRes
    public static final int rgColor = 0x7f090433;

    @IdRes
    public static final int rgCropProportionLine = 0x7f090434;

    @IdRes
    public static final int rgDoodleType = 0x7f090435;

    @IdRes
    public static final int rgGroup = 0x7f090436;

    @IdRes
    public static final int rgGuangxiao = 0x7f090437;

    @IdRes
    public static final int rgMenu = 0x7f090438;

    @IdRes
    public static final int rgMenuDetail = 0x7f090439;

    @IdRes
    public static final int rgMenuHue = 0x7f09043a;

    @IdRes
    public static final int rgMenuLightEffect = 0x7f09043b;

    @IdRes
    public static final int rgMode = 0x7f09043c;

    @IdRes
    public static final int rgModeLayout = 0x7f09043d;

    @IdRes
    public static final int rgMosaic = 0x7f09043e;

    @IdRes
    public static final int rg_menu = 0x7f09043f;

    @IdRes
    public static final int right = 0x7f090440;

    @IdRes
    public static final int rightToLeft = 0x7f090441;

    @IdRes
    public static final int right_icon = 0x7f090442;

    @IdRes
    public static final int right_side = 0x7f090443;

    @IdRes
    public static final int rlAlbumBottomBar = 0x7f090444;

    @IdRes
    public static final int rlBottomMenu = 0x7f090445;

    @IdRes
    public static final int rlDirectory = 0x7f090446;

    @IdRes
    public static final int rlItem = 0x7f090447;

    @IdRes
    public static final int rlNum = 0x7f090448;

    @IdRes
    public static final int rlRecorder = 0x7f090449;

    @IdRes
    public static final int rlSeek = 0x7f09044a;

    @IdRes
    public static final int rlSur = 0x7f09044b;

    @IdRes
    public static final int rlTime = 0x7f09044c;

    @IdRes
    public static final int rlUse = 0x7f09044d;

    @IdRes
    public static final int rlVideo = 0x7f09044e;

    @IdRes
    public static final int rlVideoCropFramePreview = 0x7f09044f;

    @IdRes
    public static final int rl_chin = 0x7f090450;

    @IdRes
    public static final int rl_color_list = 0x7f090451;

    @IdRes
    public static final int rl_error = 0x7f090452;

    @IdRes
    public static final int rl_eye = 0x7f090453;

    @IdRes
    public static final int rl_face_shape = 0x7f090454;

    @IdRes
    public static final int rl_forehead = 0x7f090455;

    @IdRes
    public static final int rl_loading = 0x7f090456;

    @IdRes
    public static final int rl_mouth = 0x7f090457;

    @IdRes
    public static final int rl_none = 0x7f090458;

    @IdRes
    public static final int rl_nose = 0x7f090459;

    @IdRes
    public static final int rl_reverse = 0x7f09045a;

    @IdRes
    public static final int rl_root = 0x7f09045b;

    @IdRes
    public static final int rl_smile = 0x7f09045c;

    @IdRes
    public static final int rl_turn = 0x7f09045d;

    @IdRes
    public static final int rl_video = 0x7f09045e;

    @IdRes
    public static final int root = 0x7f09045f;

    @IdRes
    public static final int rounded = 0x7f090460;

    @IdRes
    public static final int row_index_key = 0x7f090461;

    @IdRes
    public static final int rv = 0x7f090462;

    @IdRes
    public static final int rvAdded = 0x7f090463;

    @IdRes
    public static final int rvAlbum = 0x7f090464;

    @IdRes
    public static final int rvCategory = 0x7f090465;

    @IdRes
    public static final int rvCheckedMedia = 0x7f090466;

    @IdRes
    public static final int rvColor = 0x7f090467;

    @IdRes
    public static final int rvData = 0x7f090468;

    @IdRes
    public static final int rvDirectory = 0x7f090469;

    @IdRes
    public static final int rvDraft = 0x7f09046a;

    @IdRes
    public static final int rvFile = 0x7f09046b;

    @IdRes
    public static final int rvFlower = 0x7f09046c;

    @IdRes
    public static final int rvFont = 0x7f09046d;

    @IdRes
    public static final int rvMask = 0x7f09046e;

    @IdRes
    public static final int rvMaterial = 0x7f09046f;

    @IdRes
    public static final int rvMusic = 0x7f090470;

    @IdRes
    public static final int rvPreset = 0x7f090471;

    @IdRes
    public static final int rvSort = 0x7f090472;

    /**
     * rvTTF (0x7f090473) and rvTtf (0x7f090474) are two different ids. 'T' sorts below 't', which
     * puts the all-caps name first.
     */
    @IdRes
    public static final int rvTTF = 0x7f090473;

    @IdRes
    public static final int rvTtf = 0x7f090474;

    @IdRes
    public static final int rvUndo = 0x7f090475;

    @IdRes
    public static final int rvVideo = 0x7f090476;

    /**
     * rv_ae follows rvVideo because '_' sorts above 'V'. The underscored rv_ names therefore form
     * a second run after all the camel-case rv names.
     */
    @IdRes
    public static final int rv_ae = 0x7f090477;

    @IdRes
    public static final int rv_data = 0x7f090478;

    @IdRes
    public static final int rv_detail = 0x7f090479;

    @IdRes
    public static final int rv_flower_text = 0x7f09047a;

    @IdRes
    public static final int rv_group = 0x7f09047b;

    @IdRes
    public static final int rv_option = 0x7f09047c;

    @IdRes
    public static final int rv_sort = 0x7f09047d;

    @IdRes
    public static final int save_btn = 0x7f09047e;

    @IdRes
    public static final int save_non_transition_alpha = 0x7f09047f;

    @IdRes
    public static final int save_overlay_view = 0x7f090480;

    @IdRes
    public static final int sawtooth = 0x7f090481;

    @IdRes
    public static final int sbDuration = 0x7f090482;

    @IdRes
    public static final int sbProgress = 0x7f090483;

    @IdRes
    public static final int sbSize = 0x7f090484;

    @IdRes
    public static final int sbStrokeWdith = 0x7f090485;

    @IdRes
    public static final int sb_alpha = 0x7f090486;

    @IdRes
    public static final int sb_degree_lower1 = 0x7f090487;

    @IdRes
    public static final int sb_degree_lower2 = 0x7f090488;

    @IdRes
    public static final int sb_degree_upper1 = 0x7f090489;

    @IdRes
    public static final int sb_degree_upper2 = 0x7f09048a;

    @IdRes
    public static final int sbar = 0x7f09048b;

    @IdRes
    public static final int sbarBorderWidth = 0x7f09048c;

    @IdRes
    public static final int sbarStrength = 0x7f09048d;

    @IdRes
    public static final int sbar_range = 0x7f09048e;

    @IdRes
    public static final int scale = 0x7f09048f;

    @IdRes
    public static final int screen = 0x7f090490;

    @IdRes
    public static final int screen_lock_layout = 0x7f090491;

    @IdRes
    public static final int scroll = 0x7f090492;

    @IdRes
    public static final int scrollFrame = 0x7f090493;

    @IdRes
    public static final int scrollIndicatorDown = 0x7f090494;

    @IdRes
    public static final int scrollIndicatorUp = 0x7f090495;

    @IdRes
    public static final int scrollVG = 0x7f090496;

    /**
     * scrollView (0x7f090497) and scroll_view (0x7f090498) are adjacent but distinct values.
     * Choosing one or the other changes the id without any compile error.
     */
    @IdRes
    public static final int scrollView = 0x7f090497;

    @IdRes
    public static final int scroll_view = 0x7f090498;

    @IdRes
    public static final int scrollable = 0x7f090499;

    @IdRes
    public static final int sdv_src = 0x7f09049a;

    @IdRes
    public static final int search_badge = 0x7f09049b;

    @IdRes
    public static final int search_bar = 0x7f09049c;

    @IdRes
    public static final int search_button = 0x7f09049d;

    @IdRes
    public static final int search_close_btn = 0x7f09049e;

    @IdRes
    public static final int search_edit_frame = 0x7f09049f;

    @IdRes
    public static final int search_go_btn = 0x7f0904a0;

    @IdRes
    public static final int search_mag_icon = 0x7f0904a1;

    @IdRes
    public static final int search_plate = 0x7f0904a2;

    @IdRes
    public static final int search_src_text = 0x7f0904a3;

    @IdRes
    public static final int search_voice_btn = 0x7f0904a4;

    /**
     * seekBar (0x7f0904a5) is a prefix of seekBarIn, seekBarOut, seekBarScope and seekBarSpeed, so
     * it sorts first. The lowercase seekbar comes after all of them at 0x7f0904aa, because 'B'
     * sorts below 'b'.
     */
    @IdRes
    public static final int seekBar = 0x7f0904a5;

    @IdRes
    public static final int seekBarIn = 0x7f0904a6;

    @IdRes
    public static final int seekBarOut = 0x7f0904a7;

    @IdRes
    public static final int seekBarScope = 0x7f0904a8;

    @IdRes
    public static final int seekBarSpeed = 0x7f0904a9;

    @IdRes
    public static final int seekbar = 0x7f0904aa;

    @IdRes
    public static final int select_dialog_listview = 0x7f0904ab;

    @IdRes
    public static final int selected = 0x7f0904ac;

    @IdRes
    public static final int selection_type = 0x7f0904ad;

    @IdRes
    public static final int send_message_button = 0x7f0904ae;

    @IdRes
    public static final int setting_about_us = 0x7f0904af;

    @IdRes
    public static final int setting_app_version = 0x7f0904b0;

    @IdRes
    public static final int setting_cache_relative = 0x7f0904b1;

    @IdRes
    public static final int setting_cache_text = 0x7f0904b2;

    @IdRes
    public static final int setting_image_about = 0x7f0904b3;

    @IdRes
    public static final int setting_image_clear = 0x7f0904b4;

    @IdRes
    public static final int setting_image_praise = 0x7f0904b5;

    @IdRes
    public static final int setting_image_privacy = 0x7f0904b6;

    @IdRes
    public static final int setting_image_unregister = 0x7f0904b7;

    @IdRes
    public static final int setting_image_upgrade = 0x7f0904b8;

    @IdRes
    public static final int setting_image_user = 0x7f0904b9;

    @IdRes
    public static final int setting_praise = 0x7f0904ba;

    @IdRes
    public static final int setting_privacyagreement = 0x7f0904bb;

    @IdRes
    public static final int setting_unlogin = 0x7f0904bc;

    @IdRes
    public static final int setting_unregister = 0x7f0904bd;

    @IdRes
    public static final int setting_useragreement = 0x7f0904be;

    @IdRes
    public static final int setting_version_relative = 0x7f0904bf;

    @IdRes
    public static final int shadowLayout = 0x7f0904c0;

    @IdRes
    public static final int sharedValueSet = 0x7f0904c1;

    @IdRes
    public static final int sharedValueUnset = 0x7f0904c2;

    @IdRes
    public static final int shortcut = 0x7f0904c3;

    @IdRes
    public static final int showCustom = 0x7f0904c4;

    @IdRes
    public static final int showHome = 0x7f0904c5;

    @IdRes
    public static final int showTitle = 0x7f0904c6;

    @IdRes
    public static final int sin = 0x7f0904c7;

    @IdRes
    public static final int skipCollapsed = 0x7f0904c8;

    @IdRes
    public static final int skipped = 0x7f0904c9;

    @IdRes
    public static final int slide = 0x7f0904ca;

    @IdRes
    public static final int snackbar_action = 0x7f0904cb;

    @IdRes
    public static final int snackbar_text = 0x7f0904cc;

    @IdRes
    public static final int snap = 0x7f0904cd;

    @IdRes
    public static final int snapMargins = 0x7f0904ce;

    @IdRes
    public static final int south = 0x7f0904cf;

    @IdRes
    public static final int spacer = 0x7f0904d0;

    @IdRes
    public static final int special_effects_controller_view_tag = 0x7f0904d1;

    @IdRes
    public static final int special_menu_layout = 0x7f0904d2;

    @IdRes
    public static final int species = 0x7f0904d3;

    @IdRes
    public static final int speed = 0x7f0904d4;

    @IdRes
    public static final int spline = 0x7f0904d5;

    @IdRes
    public static final int split_action_bar = 0x7f0904d6;

    @IdRes
    public static final int spread = 0x7f0904d7;

    @IdRes
    public static final int spread_inside = 0x7f0904d8;

    @IdRes
    public static final int spring = 0x7f0904d9;

    @IdRes
    public static final int square = 0x7f0904da;

    @IdRes
    public static final int src_atop = 0x7f0904db;

    @IdRes
    public static final int src_in = 0x7f0904dc;

    @IdRes
    public static final int src_over = 0x7f0904dd;

    @IdRes
    public static final int standard = 0x7f0904de;

    @IdRes
    public static final int start = 0x7f0904df;

    @IdRes
    public static final int startHorizontal = 0x7f0904e0;

    @IdRes
    public static final int startToEnd = 0x7f0904e1;

    @IdRes
    public static final int startVertical = 0x7f0904e2;

    @IdRes
    public static final int staticLayout = 0x7f0904e3;

    @IdRes
    public static final int staticPostLayout = 0x7f0904e4;

    @IdRes
    public static final int status_bar_latest_event_content = 0x7f0904e5;

    @IdRes
    public static final int sticker_data = 0x7f0904e6;

    @IdRes
    public static final int sticker_desc_label = 0x7f0904e7;

    @IdRes
    public static final int sticker_sort = 0x7f0904e8;

    @IdRes
    public static final int sticker_thumb_image = 0x7f0904e9;

    @IdRes
    public static final int stop = 0x7f0904ea;

    @IdRes
    public static final int stretch = 0x7f0904eb;

    @IdRes
    public static final int stubMusicNone = 0x7f0904ec;

    @IdRes
    public static final int stubVideoNone = 0x7f0904ed;

    @IdRes
    public static final int submenuarrow = 0x7f0904ee;

    @IdRes
    public static final int submit_area = 0x7f0904ef;

    @IdRes
    public static final int subtitle_bubble = 0x7f0904f0;

    @IdRes
    public static final int subtitle_et = 0x7f0904f1;

    @IdRes
    public static final int subtitle_flower = 0x7f0904f2;

    @IdRes
    public static final int subtitle_input = 0x7f0904f3;

    @IdRes
    public static final int subtitle_menu_group = 0x7f0904f4;

    @IdRes
    public static final int subtitle_position_layout = 0x7f0904f5;

    @IdRes
    public static final int subtitle_save = 0x7f0904f6;

    @IdRes
    public static final int subtitle_style = 0x7f0904f7;

    @IdRes
    public static final int subtitle_ttf = 0x7f0904f8;

    @IdRes
    public static final int supportScrollUp = 0x7f0904f9;

    @IdRes
    public static final int swApply = 0x7f0904fa;

    @IdRes
    public static final int swCycle = 0x7f0904fb;

    @IdRes
    public static final int swExample = 0x7f0904fc;

    @IdRes
    public static final int swInvert = 0x7f0904fd;

    @IdRes
    public static final int sw_draft = 0x7f0904fe;

    @IdRes
    public static final int sw_reverse = 0x7f0904ff;

    @IdRes
    public static final int swipe = 0x7f090500;

    @IdRes
    public static final int swipe_ae = 0x7f090501;

    @IdRes
    public static final int switchLayout = 0x7f090502;

    @IdRes
    public static final int switch_cameras = 0x7f090503;

    @IdRes
    public static final int switch_face = 0x7f090504;

    @IdRes
    public static final int tabMenu = 0x7f090505;

    @IdRes
    public static final int tabMode = 0x7f090506;

    @IdRes
    public static final int tabs = 0x7f090507;

    @IdRes
    public static final int tag_accessibility_actions = 0x7f090508;

    @IdRes
    public static final int tag_accessibility_clickable_spans = 0x7f090509;

    @IdRes
    public static final int tag_accessibility_heading = 0x7f09050a;

    @IdRes
    public static final int tag_accessibility_pane_title = 0x7f09050b;

    @IdRes
    public static final int tag_on_apply_window_listener = 0x7f09050c;

    @IdRes
    public static final int tag_on_receive_content_listener = 0x7f09050d;

    @IdRes
    public static final int tag_on_receive_content_mime_types = 0x7f09050e;

    @IdRes
    public static final int tag_screen_reader_focusable = 0x7f09050f;

    @IdRes
    public static final int tag_state_description = 0x7f090510;

    @IdRes
    public static final int tag_transition_group = 0x7f090511;

    @IdRes
    public static final int tag_unhandled_key_event_manager = 0x7f090512;

    @IdRes
    public static final int tag_unhandled_key_listeners = 0x7f090513;

    @IdRes
    public static final int tag_window_insets_animation_callback = 0x7f090514;

    @IdRes
    public static final int tempMenu = 0x7f090515;

    @IdRes
    public static final int test_checkbox_android_button_tint = 0x7f090516;

    @IdRes
    public static final int test_checkbox_app_button_tint = 0x7f090517;

    @IdRes
    public static final int test_radiobutton_android_button_tint = 0x7f090518;

    @IdRes
    public static final int test_radiobutton_app_button_tint = 0x7f090519;

    @IdRes
    public static final int text = 0x7f09051a;

    @IdRes
    public static final int text2 = 0x7f09051b;

    @IdRes
    public static final int textEnd = 0x7f09051c;

    @IdRes
    public static final int textMessageLayout = 0x7f09051d;

    @IdRes
    public static final int textSpacerNoButtons = 0x7f09051e;

    @IdRes
    public static final int textSpacerNoTitle = 0x7f09051f;

    @IdRes
    public static final int textStart = 0x7f090520;

    @IdRes
    public static final int textTop = 0x7f090521;

    @IdRes
    public static final int textView = 0x7f090522;

    @IdRes
    public static final int textWatcher = 0x7f090523;

    @IdRes
    public static final int text_input_end_icon = 0x7f090524;

    @IdRes
    public static final int text_input_error_icon = 0x7f090525;

    @IdRes
    public static final int text_input_start_icon = 0x7f090526;

    @IdRes
    public static final int text_tip = 0x7f090527;

    @IdRes
    public static final int textinput_counter = 0x7f090528;

    @IdRes
    public static final int textinput_error = 0x7f090529;

    @IdRes
    public static final int textinput_helper_text = 0x7f09052a;

    @IdRes
    public static final int textinput_placeholder = 0x7f09052b;

    @IdRes
    public static final int textinput_prefix_text = 0x7f09052c;

    @IdRes
    public static final int textinput_suffix_text = 0x7f09052d;

    @IdRes
    public static final int thelocation = 0x7f09052e;

    @IdRes
    public static final int time = 0x7f09052f;

    @IdRes
    public static final int title = 0x7f090530;

    @IdRes
    public static final int titleDividerNoCustom = 0x7f090531;

    @IdRes
    public static final int title_container = 0x7f090532;

    @IdRes
    public static final int title_img = 0x7f090533;

    @IdRes
    public static final int title_template = 0x7f090534;

    @IdRes
    public static final int title_text = 0x7f090535;

    @IdRes
    public static final int titlebar_layout = 0x7f090536;

    @IdRes
    public static final int tmp = 0x7f090537;

    @IdRes
    public static final int tmpView = 0x7f090538;

    @IdRes
    public static final int toggle = 0x7f090539;

    @IdRes
    public static final int toolbean_img = 0x7f09053a;

    @IdRes
    public static final int tools = 0x7f09053b;

    @IdRes
    public static final int top = 0x7f09053c;

    @IdRes
    public static final int topContainer = 0x7f09053d;

    @IdRes
    public static final int topFragment = 0x7f09053e;

    @IdRes
    public static final int topPanel = 0x7f09053f;

    @IdRes
    public static final int top_divider_line = 0x7f090540;

    @IdRes
    public static final int touch_outside = 0x7f090541;

    @IdRes
    public static final int transitionToEnd = 0x7f090542;

    @IdRes
    public static final int transitionToStart = 0x7f090543;

    @IdRes
    public static final int transition_current_scene = 0x7f090544;

    @IdRes
    public static final int transition_layout_save = 0x7f090545;

    @IdRes
    public static final int transition_position = 0x7f090546;

    @IdRes
    public static final int transition_scene_layoutid_cache = 0x7f090547;

    @IdRes
    public static final int transition_transform = 0x7f090548;

    @IdRes
    public static final int triangle = 0x7f090549;

    @IdRes
    public static final int ttf_img = 0x7f09054a;

    @IdRes
    public static final int ttf_pbar = 0x7f09054b;

    @IdRes
    public static final int ttf_state = 0x7f09054c;

    @IdRes
    public static final int ttf_tv = 0x7f09054d;

    /**
     * The camel-case tv names run from tvAlpha here to tvWordKerning. Then tv_aligned (0x7f090581)
     * starts the underscored group, following the same '_' above uppercase rule as the btn and rv
     * names.
     */
    @IdRes
    public static final int tvAlpha = 0x7f09054e;

    @IdRes
    public static final int tvAngle = 0x7f09054f;

    @IdRes
    public static final int tvAuthor = 0x7f090550;

    @IdRes
    public static final int tvBackup = 0x7f090551;

    @IdRes
    public static final int tvBarValue = 0x7f090552;

    @IdRes
    public static final int tvBorderValue = 0x7f090553;

    @IdRes
    public static final int tvBottomTitle = 0x7f090554;

    @IdRes
    public static final int tvCacheSize = 0x7f090555;

    @IdRes
    public static final int tvCreate = 0x7f090556;

    @IdRes
    public static final int tvDialogItem = 0x7f090557;

    @IdRes
    public static final int tvDistance = 0x7f090558;

    @IdRes
    public static final int tvDuration = 0x7f090559;

    @IdRes
    public static final int tvExportProgress = 0x7f09055a;

    @IdRes
    public static final int tvFailed = 0x7f09055b;

    @IdRes
    public static final int tvFile = 0x7f09055c;

    @IdRes
    public static final int tvFps = 0x7f09055d;

    @IdRes
    public static final int tvImportNum = 0x7f09055e;

    @IdRes
    public static final int tvItemCaption = 0x7f09055f;

    @IdRes
    public static final int tvLineSpacing = 0x7f090560;

    @IdRes
    public static final int tvMediaHint = 0x7f090561;

    @IdRes
    public static final int tvMediaNum = 0x7f090562;

    @IdRes
    public static final int tvMemo = 0x7f090563;

    @IdRes
    public static final int tvMenu = 0x7f090564;

    @IdRes
    public static final int tvMessage = 0x7f090565;

    @IdRes
    public static final int tvMsg = 0x7f090566;

    @IdRes
    public static final int tvMusic = 0x7f090567;

    @IdRes
    public static final int tvName = 0x7f090568;

    @IdRes
    public static final int tvNone = 0x7f090569;

    @IdRes
    public static final int tvNum = 0x7f09056a;

    @IdRes
    public static final int tvPermission = 0x7f09056b;

    @IdRes
    public static final int tvPosition = 0x7f09056c;

    @IdRes
    public static final int tvProgress = 0x7f09056d;

    @IdRes
    public static final int tvPrompt = 0x7f09056e;

    @IdRes
    public static final int tvRadius = 0x7f09056f;

    @IdRes
    public static final int tvResetAll = 0x7f090570;

    @IdRes
    public static final int tvSelect = 0x7f090571;

    @IdRes
    public static final int tvSize = 0x7f090572;

    @IdRes
    public static final int tvTerms = 0x7f090573;

    @IdRes
    public static final int tvText = 0x7f090574;

    @IdRes
    public static final int tvTime = 0x7f090575;

    @IdRes
    public static final int tvTitle = 0x7f090576;

    @IdRes
    public static final int tvTitles = 0x7f090577;

    @IdRes
    public static final int tvTotal = 0x7f090578;

    @IdRes
    public static final int tvTotalTitle = 0x7f090579;

    @IdRes
    public static final int tvUpdate = 0x7f09057a;

    @IdRes
    public static final int tvUpdateTime = 0x7f09057b;

    @IdRes
    public static final int tvValue = 0x7f09057c;

    @IdRes
    public static final int tvVersion = 0x7f09057d;

    @IdRes
    public static final int tvWaiting = 0x7f09057e;

    @IdRes
    public static final int tvWatermarkContent = 0x7f09057f;

    @IdRes
    public static final int tvWordKerning = 0x7f090580;

    @IdRes
    public static final int tv_aligned = 0x7f090581;

    @IdRes
    public static final int tv_angle = 0x7f090582;

    @IdRes
    public static final int tv_bar_value = 0x7f090583;

    @IdRes
    public static final int tv_cancel = 0x7f090584;

    @IdRes
    public static final int tv_color = 0x7f090585;

    @IdRes
    public static final int tv_desc = 0x7f090586;

    @IdRes
    public static final int tv_description_num = 0x7f090587;

    @IdRes
    public static final int tv_distance = 0x7f090588;

    @IdRes
    public static final int tv_draft = 0x7f090589;

    @IdRes
    public static final int tv_empty = 0x7f09058a;

    @IdRes
    public static final int tv_error = 0x7f09058b;

    @IdRes
    public static final int tv_file_name = 0x7f09058c;

    @IdRes
    public static final int tv_file_size = 0x7f09058d;

    @IdRes
    public static final int tv_leave_msg_field_item_name = 0x7f09058e;

    @IdRes
    public static final int tv_line_spacing = 0x7f09058f;

    @IdRes
    public static final int tv_load_and_fail_message = 0x7f090590;

    @IdRes
    public static final int tv_message_item_read_status = 0x7f090591;

    @IdRes
    public static final int tv_name = 0x7f090592;

    @IdRes
    public static final int tv_name_num = 0x7f090593;

    @IdRes
    public static final int tv_nim_message_item_text_reference = 0x7f090594;

    @IdRes
    public static final int tv_nim_message_item_thumb_button = 0x7f090595;

    @IdRes
    public static final int tv_nim_message_item_url_button = 0x7f090596;

    @IdRes
    public static final int tv_nim_message_item_url_line = 0x7f090597;

    @IdRes
    public static final int tv_nudge = 0x7f090598;

    @IdRes
    public static final int tv_position = 0x7f090599;

    @IdRes
    public static final int tv_progress = 0x7f09059a;

    @IdRes
    public static final int tv_prompt = 0x7f09059b;

    @IdRes
    public static final int tv_radius = 0x7f09059c;

    @IdRes
    public static final int tv_reverse = 0x7f09059d;

    @IdRes
    public static final int tv_text = 0x7f09059e;

    @IdRes
    public static final int tv_time = 0x7f09059f;

    @IdRes
    public static final int tv_tips = 0x7f0905a0;

    @IdRes
    public static final int tv_title = 0x7f0905a1;

    @IdRes
    public static final int tv_toast = 0x7f0905a2;

    @IdRes
    public static final int tv_type = 0x7f0905a3;

    @IdRes
    public static final int tv_wordKerning = 0x7f0905a4;

    @IdRes
    public static final int tv_ysf_item_message_duration = 0x7f0905a5;

    @IdRes
    public static final int tv_ysf_item_message_goods_reselect = 0x7f0905a6;

    @IdRes
    public static final int tv_ysf_item_message_size = 0x7f0905a7;

    @IdRes
    public static final int tv_ysf_message_product_reselect = 0x7f0905a8;

    @IdRes
    public static final int tv_ysf_message_product_send = 0x7f0905a9;

    @IdRes
    public static final int txColorPicker = 0x7f0905aa;

    @IdRes
    public static final int unchecked = 0x7f0905ab;

    @IdRes
    public static final int uniform = 0x7f0905ac;

    @IdRes
    public static final int unlabeled = 0x7f0905ad;

    @IdRes
    public static final int up = 0x7f0905ae;

    @IdRes
    public static final int useLogo = 0x7f0905af;

    @IdRes
    public static final int v_transfer_divider = 0x7f0905b0;

    @IdRes
    public static final int valueLayout = 0x7f0905b1;

    @IdRes
    public static final int vertical = 0x7f0905b2;

    @IdRes
    public static final int vertical_only = 0x7f0905b3;

    @IdRes
    public static final int vgAdjust = 0x7f0905b4;

    @IdRes
    public static final int vgColor = 0x7f0905b5;

    @IdRes
    public static final int vgGuangxiao = 0x7f0905b6;

    @IdRes
    public static final int video = 0x7f0905b7;

    @IdRes
    public static final int videoIcon = 0x7f0905b8;

    @IdRes
    public static final int videoView = 0x7f0905b9;

    @IdRes
    public static final int view = 0x7f0905ba;

    /**
     * viewPager (0x7f0905bb) and viewpager (0x7f0905c5) are different constants. Only their case
     * separates them, but the other view names sort in between.
     */
    @IdRes
    public static final int viewPager = 0x7f0905bb;

    @IdRes
    public static final int viewPagerSort = 0x7f0905bc;

    @IdRes
    public static final int view_offset_helper = 0x7f0905bd;

    @IdRes
    public static final int view_transition = 0x7f0905be;

    @IdRes
    public static final int view_tree_lifecycle_owner = 0x7f0905bf;

    @IdRes
    public static final int view_tree_saved_state_registry_owner = 0x7f0905c0;

    @IdRes
    public static final int view_tree_view_model_store_owner = 0x7f0905c1;

    @IdRes
    public static final int view_ysf_message_item_activity_line = 0x7f0905c2;

    @IdRes
    public static final int view_ysf_message_item_reselect_line = 0x7f0905c3;

    @IdRes
    public static final int view_ysf_message_item_send_line = 0x7f0905c4;

    @IdRes
    public static final int viewpager = 0x7f0905c5;

    @IdRes
    public static final int vip_ali_pay_img = 0x7f0905c6;

    @IdRes
    public static final int vip_ali_pay_style = 0x7f0905c7;

    @IdRes
    public static final int vip_check_pay_style = 0x7f0905c8;

    @IdRes
    public static final int vip_forver_1 = 0x7f0905c9;

    @IdRes
    public static final int vip_forver_2 = 0x7f0905ca;

    @IdRes
    public static final int vip_forver_3 = 0x7f0905cb;

    @IdRes
    public static final int vip_forver_pay_count = 0x7f0905cc;

    @IdRes
    public static final int vip_forver_price = 0x7f0905cd;

    @IdRes
    public static final int vip_info = 0x7f0905ce;

    @IdRes
    public static final int vip_info1 = 0x7f0905cf;

    @IdRes
    public static final int vip_info2 = 0x7f0905d0;

    @IdRes
    public static final int vip_info3 = 0x7f0905d1;

    @IdRes
    public static final int vip_info4 = 0x7f0905d2;

    @IdRes
    public static final int vip_month_1 = 0x7f0905d3;

    @IdRes
    public static final int vip_month_2 = 0x7f0905d4;

    @IdRes
    public static final int vip_month_3 = 0x7f0905d5;

    @IdRes
    public static final int vip_month_pay_count = 0x7f0905d6;

    @IdRes
    public static final int vip_month_price = 0x7f0905d7;

    @IdRes
    public static final int vip_pay_open = 0x7f0905d8;

    @IdRes
    public static final int vip_pay_style = 0x7f0905d9;

    @IdRes
    public static final int vip_privacy_pay = 0x7f0905da;

    @IdRes
    public static final int vip_recommend = 0x7f0905db;

    @IdRes
    public static final int vip_recommend1 = 0x7f0905dc;

    @IdRes
    public static final int vip_recommend2 = 0x7f0905dd;

    @IdRes
    public static final int vip_recommend3 = 0x7f0905de;

    @IdRes
    public static final int vip_relative_ali = 0x7f0905df;

    @IdRes
    public static final int vip_relative_wechat = 0x7f0905e0;

    @IdRes
    public static final int vip_setMeal = 0x7f0905e1;

    @IdRes
    public static final int vip_shotdown_time = 0x7f0905e2;

    @IdRes
    public static final int vip_wechat_pay_img = 0x7f0905e3;

    @IdRes
    public static final int vip_wechat_pay_style = 0x7f0905e4;

    @IdRes
    public static final int vip_years_1 = 0x7f0905e5;

    @IdRes
    public static final int vip_years_2 = 0x7f0905e6;

    @IdRes
    public static final int vip_years_3 = 0x7f0905e7;

    @IdRes
    public static final int vip_years_pay_count = 0x7f0905e8;

    @IdRes
    public static final int vip_years_price = 0x7f0905e9;

    @IdRes
    public static final int virtualImageView = 0x7f0905ea;

    @IdRes
    public static final int visible = 0x7f0905eb;

    @IdRes
    public static final int visible_removing_fragment_view_tag = 0x7f0905ec;

    @IdRes
    public static final int vpMaterial = 0x7f0905ed;

    @IdRes
    public static final int vpager = 0x7f0905ee;

    @IdRes
    public static final int vsImage = 0x7f0905ef;

    @IdRes
    public static final int vsNoMedia = 0x7f0905f0;

    @IdRes
    public static final int vsVideo = 0x7f0905f1;

    @IdRes
    public static final int vvMediaPlayer = 0x7f0905f2;

    @IdRes
    public static final int watch_picture_activity_layout = 0x7f0905f3;

    @IdRes
    public static final int west = 0x7f0905f4;

    @IdRes
    public static final int wide = 0x7f0905f5;

    @IdRes
    public static final int withText = 0x7f0905f6;

    @IdRes
    public static final int withinBounds = 0x7f0905f7;

    @IdRes
    public static final int wrap = 0x7f0905f8;

    @IdRes
    public static final int wrap_content = 0x7f0905f9;

    @IdRes
    public static final int wrap_content_constrained = 0x7f0905fa;

    @IdRes
    public static final int x_left = 0x7f0905fb;

    @IdRes
    public static final int x_right = 0x7f0905fc;

    /**
     * Every name from ysf_action_menu_container (0x7f0905fd) through ysf_work_sheet_done
     * (0x7f0907bd) shares the ysf_ prefix. Sorting keeps these 449 constants in one contiguous
     * block: 0x7bd minus 0x5fd is 0x1c0, which is 448, plus one.
     */
    @IdRes
    public static final int ysf_action_menu_container = 0x7f0905fd;

    @IdRes
    public static final int ysf_action_menu_icon = 0x7f0905fe;

    @IdRes
    public static final int ysf_action_menu_title = 0x7f0905ff;

    @IdRes
    public static final int ysf_album_cover = 0x7f090600;

    @IdRes
    public static final int ysf_album_media_count = 0x7f090601;

    @IdRes
    public static final int ysf_album_name = 0x7f090602;

    @IdRes
    public static final int ysf_amplitude_indicator = 0x7f090603;

    @IdRes
    public static final int ysf_audio_amplitude_panel = 0x7f090604;

    @IdRes
    public static final int ysf_audio_record_end_tip = 0x7f090605;

    @IdRes
    public static final int ysf_audio_recording_animation_view = 0x7f090606;

    @IdRes
    public static final int ysf_audio_recording_panel = 0x7f090607;

    @IdRes
    public static final int ysf_bot_footer_layout = 0x7f090608;

    @IdRes
    public static final int ysf_bot_footer_text = 0x7f090609;

    @IdRes
    public static final int ysf_bot_list_close = 0x7f09060a;

    @IdRes
    public static final int ysf_bot_list_placeholder = 0x7f09060b;

    @IdRes
    public static final int ysf_bot_list_title = 0x7f09060c;

    @IdRes
    public static final int ysf_bottom_toolbar = 0x7f09060d;

    @IdRes
    public static final int ysf_btn_activity_action = 0x7f09060e;

    @IdRes
    public static final int ysf_btn_addbook = 0x7f09060f;

    @IdRes
    public static final int ysf_btn_evaluator_bubble_cancel = 0x7f090610;

    @IdRes
    public static final int ysf_btn_evaluator_bubble_submit = 0x7f090611;

    @IdRes
    public static final int ysf_btn_leave_msg_field_ok = 0x7f090612;

    @IdRes
    public static final int ysf_btn_msg_event_base = 0x7f090613;

    @IdRes
    public static final int ysf_btn_msl_fail_reload = 0x7f090614;

    @IdRes
    public static final int ysf_btn_msl_no_network_reload = 0x7f090615;

    @IdRes
    public static final int ysf_btn_robot_answer_ok = 0x7f090616;

    @IdRes
    public static final int ysf_btn_submit = 0x7f090617;

    @IdRes
    public static final int ysf_btn_work_sheet_field_ok = 0x7f090618;

    @IdRes
    public static final int ysf_btn_work_sheet_urge = 0x7f090619;

    @IdRes
    public static final int ysf_button_apply = 0x7f09061a;

    @IdRes
    public static final int ysf_button_back = 0x7f09061b;

    @IdRes
    public static final int ysf_button_preview = 0x7f09061c;

    @IdRes
    public static final int ysf_cancel_recording_text_view = 0x7f09061d;

    @IdRes
    public static final int ysf_card_detail_container = 0x7f09061e;

    @IdRes
    public static final int ysf_card_detail_divider = 0x7f09061f;

    @IdRes
    public static final int ysf_card_detail_group = 0x7f090620;

    @IdRes
    public static final int ysf_card_detail_item = 0x7f090621;

    @IdRes
    public static final int ysf_card_detail_placeholder = 0x7f090622;

    @IdRes
    public static final int ysf_card_detail_space = 0x7f090623;

    @IdRes
    public static final int ysf_card_image = 0x7f090624;

    @IdRes
    public static final int ysf_card_popup_progress = 0x7f090625;

    @IdRes
    public static final int ysf_cb_choose = 0x7f090626;

    @IdRes
    public static final int ysf_check_view = 0x7f090627;

    @IdRes
    public static final int ysf_clickable_item_text = 0x7f090628;

    @IdRes
    public static final int ysf_clickable_list_change_text = 0x7f090629;

    @IdRes
    public static final int ysf_clickable_list_container = 0x7f09062a;

    @IdRes
    public static final int ysf_clickable_list_content = 0x7f09062b;

    @IdRes
    public static final int ysf_clickable_list_footer = 0x7f09062c;

    @IdRes
    public static final int ysf_clickable_list_footer_divider = 0x7f09062d;

    @IdRes
    public static final int ysf_clickable_list_footer_text = 0x7f09062e;

    @IdRes
    public static final int ysf_clickable_list_header = 0x7f09062f;

    @IdRes
    public static final int ysf_clickable_list_header_divider = 0x7f090630;

    @IdRes
    public static final int ysf_clickable_list_header_text = 0x7f090631;

    @IdRes
    public static final int ysf_container = 0x7f090632;

    @IdRes
    public static final int ysf_dialog_btn_left = 0x7f090633;

    @IdRes
    public static final int ysf_dialog_btn_right = 0x7f090634;

    @IdRes
    public static final int ysf_dialog_category_close = 0x7f090635;

    @IdRes
    public static final int ysf_dialog_category_item_container = 0x7f090636;

    @IdRes
    public static final int ysf_dialog_category_item_divider = 0x7f090637;

    @IdRes
    public static final int ysf_dialog_category_item_name = 0x7f090638;

    @IdRes
    public static final int ysf_dialog_category_title = 0x7f090639;

    @IdRes
    public static final int ysf_dialog_category_title_layout = 0x7f09063a;

    @IdRes
    public static final int ysf_dialog_content = 0x7f09063b;

    @IdRes
    public static final int ysf_dialog_input_close = 0x7f09063c;

    @IdRes
    public static final int ysf_dialog_input_edit = 0x7f09063d;

    @IdRes
    public static final int ysf_dialog_input_submit = 0x7f09063e;

    @IdRes
    public static final int ysf_divider_evaluation_event_line = 0x7f09063f;

    @IdRes
    public static final int ysf_empty_view = 0x7f090640;

    @IdRes
    public static final int ysf_empty_view_content = 0x7f090641;

    @IdRes
    public static final int ysf_et_leave_msg_item_content = 0x7f090642;

    @IdRes
    public static final int ysf_et_leave_msg_message = 0x7f090643;

    @IdRes
    public static final int ysf_et_work_sheet_item_content = 0x7f090644;

    @IdRes
    public static final int ysf_et_work_sheet_item_multiline = 0x7f090645;

    @IdRes
    public static final int ysf_evaluation_bubble_et_remark = 0x7f090646;

    @IdRes
    public static final int ysf_evaluation_bubble_radio_group = 0x7f090647;

    @IdRes
    public static final int ysf_evaluation_bubble_remark_close = 0x7f090648;

    @IdRes
    public static final int ysf_evaluation_bubble_remark_submit = 0x7f090649;

    @IdRes
    public static final int ysf_evaluation_bubble_tag_layout = 0x7f09064a;

    @IdRes
    public static final int ysf_evaluation_dialog_close = 0x7f09064b;

    @IdRes
    public static final int ysf_evaluation_dialog_et_remark = 0x7f09064c;

    @IdRes
    public static final int ysf_evaluation_dialog_radio_group = 0x7f09064d;

    @IdRes
    public static final int ysf_evaluation_tag_layout = 0x7f09064e;

    @IdRes
    public static final int ysf_file_pick_layout_path = 0x7f09064f;

    @IdRes
    public static final int ysf_file_pick_tv_path = 0x7f090650;

    @IdRes
    public static final int ysf_fl_Photo = 0x7f090651;

    @IdRes
    public static final int ysf_fl_announcement_parent = 0x7f090652;

    @IdRes
    public static final int ysf_fl_check_robot_answer_tag = 0x7f090653;

    @IdRes
    public static final int ysf_fl_edit_and_emoji_parent = 0x7f090654;

    @IdRes
    public static final int ysf_gif = 0x7f090655;

    @IdRes
    public static final int ysf_goods_content = 0x7f090656;

    @IdRes
    public static final int ysf_gv_annex_list = 0x7f090657;

    @IdRes
    public static final int ysf_gv_work_sheet_annex_list = 0x7f090658;

    @IdRes
    public static final int ysf_hint = 0x7f090659;

    @IdRes
    public static final int ysf_holder_bubble_list_line = 0x7f09065a;

    @IdRes
    public static final int ysf_holder_bubble_node_line = 0x7f09065b;

    @IdRes
    public static final int ysf_holder_bubble_node_title_line = 0x7f09065c;

    @IdRes
    public static final int ysf_holder_card_container = 0x7f09065d;

    @IdRes
    public static final int ysf_holder_card_divider = 0x7f09065e;

    @IdRes
    public static final int ysf_holder_card_layout = 0x7f09065f;

    @IdRes
    public static final int ysf_holder_product_item_content = 0x7f090660;

    @IdRes
    public static final int ysf_holder_product_list_line = 0x7f090661;

    @IdRes
    public static final int ysf_hs_quick_scroller = 0x7f090662;

    @IdRes
    public static final int ysf_hsl_recommend = 0x7f090663;

    @IdRes
    public static final int ysf_im_dialog_product_list_line = 0x7f090664;

    @IdRes
    public static final int ysf_im_dialog_query_product_line = 0x7f090665;

    @IdRes
    public static final int ysf_image_preview_image = 0x7f090666;

    @IdRes
    public static final int ysf_image_preview_progress = 0x7f090667;

    @IdRes
    public static final int ysf_image_preview_view_pager = 0x7f090668;

    @IdRes
    public static final int ysf_image_view = 0x7f090669;

    @IdRes
    public static final int ysf_item_bot_product_info_parent = 0x7f09066a;

    @IdRes
    public static final int ysf_iv_Photo = 0x7f09066b;

    @IdRes
    public static final int ysf_iv_activity_img = 0x7f09066c;

    @IdRes
    public static final int ysf_iv_bot_product_detail_img = 0x7f09066d;

    @IdRes
    public static final int ysf_iv_capture_cancel = 0x7f09066e;

    @IdRes
    public static final int ysf_iv_capture_send = 0x7f09066f;

    @IdRes
    public static final int ysf_iv_capture_video_finish = 0x7f090670;

    @IdRes
    public static final int ysf_iv_close_announcement = 0x7f090671;

    @IdRes
    public static final int ysf_iv_delete = 0x7f090672;

    @IdRes
    public static final int ysf_iv_dialog_product_list_close = 0x7f090673;

    @IdRes
    public static final int ysf_iv_dialog_query_product_close = 0x7f090674;

    @IdRes
    public static final int ysf_iv_file_icon = 0x7f090675;

    @IdRes
    public static final int ysf_iv_goods_img = 0x7f090676;

    @IdRes
    public static final int ysf_iv_high_light_view = 0x7f090677;

    @IdRes
    public static final int ysf_iv_item_bot_product_shop_img = 0x7f090678;

    @IdRes
    public static final int ysf_iv_item_recommend_empty = 0x7f090679;

    @IdRes
    public static final int ysf_iv_item_recommend_img = 0x7f09067a;

    @IdRes
    public static final int ysf_iv_item_work_sheet_list_urge = 0x7f09067b;

    @IdRes
    public static final int ysf_iv_leave_msg_info_arrow = 0x7f09067c;

    @IdRes
    public static final int ysf_iv_leave_msg_video_tag = 0x7f09067d;

    @IdRes
    public static final int ysf_iv_logistic_icon = 0x7f09067e;

    @IdRes
    public static final int ysf_iv_media_selection = 0x7f09067f;

    @IdRes
    public static final int ysf_iv_query_product_item_image = 0x7f090680;

    @IdRes
    public static final int ysf_iv_refresh_loading_anim = 0x7f090681;

    @IdRes
    public static final int ysf_iv_refund_state_icon = 0x7f090682;

    @IdRes
    public static final int ysf_iv_title_bar_avatar = 0x7f090683;

    @IdRes
    public static final int ysf_iv_title_bar_right_btn = 0x7f090684;

    @IdRes
    public static final int ysf_iv_type = 0x7f090685;

    @IdRes
    public static final int ysf_iv_video_progress_btn = 0x7f090686;

    @IdRes
    public static final int ysf_iv_video_select = 0x7f090687;

    @IdRes
    public static final int ysf_iv_watch_pic_and_video_start = 0x7f090688;

    @IdRes
    public static final int ysf_iv_watch_video_finish = 0x7f090689;

    @IdRes
    public static final int ysf_iv_work_sheet_info_arrow = 0x7f09068a;

    @IdRes
    public static final int ysf_layout_info = 0x7f09068b;

    @IdRes
    public static final int ysf_layout_item_root = 0x7f09068c;

    @IdRes
    public static final int ysf_leave_message_close = 0x7f09068d;

    @IdRes
    public static final int ysf_leave_message_done = 0x7f09068e;

    @IdRes
    public static final int ysf_leave_message_success_close = 0x7f09068f;

    @IdRes
    public static final int ysf_leave_message_text = 0x7f090690;

    @IdRes
    public static final int ysf_ll_action_list_action_container = 0x7f090691;

    @IdRes
    public static final int ysf_ll_bot_product_shop_parent = 0x7f090692;

    @IdRes
    public static final int ysf_ll_btn_parent = 0x7f090693;

    @IdRes
    public static final int ysf_ll_check_robot_answer_parent = 0x7f090694;

    @IdRes
    public static final int ysf_ll_dialog_product_list_content = 0x7f090695;

    @IdRes
    public static final int ysf_ll_dialog_product_list_tab_parent = 0x7f090696;

    @IdRes
    public static final int ysf_ll_dialog_query_product_content = 0x7f090697;

    @IdRes
    public static final int ysf_ll_dialog_query_product_tab_parent = 0x7f090698;

    @IdRes
    public static final int ysf_ll_evaluation_bubble_remark_parent = 0x7f090699;

    @IdRes
    public static final int ysf_ll_evaluation_dialog_remark_parent = 0x7f09069a;

    @IdRes
    public static final int ysf_ll_evaluator_bubble_solve_parent = 0x7f09069b;

    @IdRes
    public static final int ysf_ll_evaluator_dialog_solve_parent = 0x7f09069c;

    @IdRes
    public static final int ysf_ll_holder_bubble_list_parent = 0x7f09069d;

    @IdRes
    public static final int ysf_ll_holder_bubble_node_parent = 0x7f09069e;

    @IdRes
    public static final int ysf_ll_leave_msg_field_parent = 0x7f09069f;

    @IdRes
    public static final int ysf_ll_leave_msg_item_parent = 0x7f0906a0;

    @IdRes
    public static final int ysf_ll_message_item_body_parent = 0x7f0906a1;

    @IdRes
    public static final int ysf_ll_message_item_quick_container = 0x7f0906a2;

    @IdRes
    public static final int ysf_ll_mix_reply_question_container = 0x7f0906a3;

    @IdRes
    public static final int ysf_ll_msg_event_base_btn_parent = 0x7f0906a4;

    @IdRes
    public static final int ysf_ll_order_detail_order_container = 0x7f0906a5;

    @IdRes
    public static final int ysf_ll_order_detail_order_item_container = 0x7f0906a6;

    @IdRes
    public static final int ysf_ll_product_price_and_count_parent = 0x7f0906a7;

    @IdRes
    public static final int ysf_ll_query_product_item_count = 0x7f0906a8;

    @IdRes
    public static final int ysf_ll_query_product_item_parent = 0x7f0906a9;

    @IdRes
    public static final int ysf_ll_recommend_parent = 0x7f0906aa;

    @IdRes
    public static final int ysf_ll_refund_item_container = 0x7f0906ab;

    @IdRes
    public static final int ysf_ll_vh_leave_msg_parent = 0x7f0906ac;

    @IdRes
    public static final int ysf_ll_work_sheet_annex_item_parent = 0x7f0906ad;

    @IdRes
    public static final int ysf_ll_work_sheet_annex_parent = 0x7f0906ae;

    @IdRes
    public static final int ysf_ll_work_sheet_custom_field_parent = 0x7f0906af;

    @IdRes
    public static final int ysf_ll_work_sheet_field_btn_parent = 0x7f0906b0;

    @IdRes
    public static final int ysf_ll_work_sheet_field_parent = 0x7f0906b1;

    @IdRes
    public static final int ysf_ll_work_sheet_item_parent = 0x7f0906b2;

    @IdRes
    public static final int ysf_ll_work_sheet_record_parent = 0x7f0906b3;

    @IdRes
    public static final int ysf_ll_work_sheet_state = 0x7f0906b4;

    @IdRes
    public static final int ysf_ll_work_sheet_submit_success_parent = 0x7f0906b5;

    @IdRes
    public static final int ysf_ll_work_sheet_title_parent = 0x7f0906b6;

    @IdRes
    public static final int ysf_ll_work_sheet_work_item_multiline_parent = 0x7f0906b7;

    @IdRes
    public static final int ysf_logistic_line = 0x7f0906b8;

    @IdRes
    public static final int ysf_logistic_more_layout = 0x7f0906b9;

    @IdRes
    public static final int ysf_logistic_more_text = 0x7f0906ba;

    @IdRes
    public static final int ysf_logistic_transport_info = 0x7f0906bb;

    @IdRes
    public static final int ysf_lv_bot_list = 0x7f0906bc;

    @IdRes
    public static final int ysf_lv_leave_msg_field_select = 0x7f0906bd;

    @IdRes
    public static final int ysf_lv_pick_file_list = 0x7f0906be;

    @IdRes
    public static final int ysf_lv_work_sheet_field_select = 0x7f0906bf;

    @IdRes
    public static final int ysf_media_thumbnail = 0x7f0906c0;

    @IdRes
    public static final int ysf_message_form_expand = 0x7f0906c1;

    @IdRes
    public static final int ysf_message_form_item_error = 0x7f0906c2;

    @IdRes
    public static final int ysf_message_form_item_image_delete = 0x7f0906c3;

    @IdRes
    public static final int ysf_message_form_item_image_layout = 0x7f0906c4;

    @IdRes
    public static final int ysf_message_form_item_image_name = 0x7f0906c5;

    @IdRes
    public static final int ysf_message_form_item_image_select = 0x7f0906c6;

    @IdRes
    public static final int ysf_message_form_item_image_size = 0x7f0906c7;

    @IdRes
    public static final int ysf_message_form_item_input_edit = 0x7f0906c8;

    @IdRes
    public static final int ysf_message_form_item_label = 0x7f0906c9;

    @IdRes
    public static final int ysf_message_form_item_required = 0x7f0906ca;

    @IdRes
    public static final int ysf_message_form_item_text_value = 0x7f0906cb;

    @IdRes
    public static final int ysf_message_form_request_container = 0x7f0906cc;

    @IdRes
    public static final int ysf_message_form_title = 0x7f0906cd;

    @IdRes
    public static final int ysf_message_form_window_close = 0x7f0906ce;

    @IdRes
    public static final int ysf_message_form_window_item_container = 0x7f0906cf;

    @IdRes
    public static final int ysf_message_form_window_placeholder = 0x7f0906d0;

    @IdRes
    public static final int ysf_message_form_window_submit = 0x7f0906d1;

    @IdRes
    public static final int ysf_message_form_window_title = 0x7f0906d2;

    @IdRes
    public static final int ysf_message_item_alert = 0x7f0906d3;

    @IdRes
    public static final int ysf_message_item_body = 0x7f0906d4;

    @IdRes
    public static final int ysf_message_item_content = 0x7f0906d5;

    @IdRes
    public static final int ysf_message_item_nickname = 0x7f0906d6;

    @IdRes
    public static final int ysf_message_item_notification_label = 0x7f0906d7;

    @IdRes
    public static final int ysf_message_item_portrait_left = 0x7f0906d8;

    @IdRes
    public static final int ysf_message_item_portrait_right = 0x7f0906d9;

    @IdRes
    public static final int ysf_message_item_progress = 0x7f0906da;

    @IdRes
    public static final int ysf_message_item_separator_text = 0x7f0906db;

    @IdRes
    public static final int ysf_message_item_time = 0x7f0906dc;

    @IdRes
    public static final int ysf_message_item_trash_icon = 0x7f0906dd;

    @IdRes
    public static final int ysf_message_item_trash_tips = 0x7f0906de;

    @IdRes
    public static final int ysf_message_mix_container = 0x7f0906df;

    @IdRes
    public static final int ysf_message_quick_entry_container = 0x7f0906e0;

    @IdRes
    public static final int ysf_msl_leave_msg_parent = 0x7f0906e1;

    @IdRes
    public static final int ysf_msl_work_sheet_parent = 0x7f0906e2;

    @IdRes
    public static final int ysf_order_list_header_divider = 0x7f0906e3;

    @IdRes
    public static final int ysf_order_list_order_header_content = 0x7f0906e4;

    @IdRes
    public static final int ysf_order_status_action_container = 0x7f0906e5;

    @IdRes
    public static final int ysf_original = 0x7f0906e6;

    @IdRes
    public static final int ysf_originalLayout = 0x7f0906e7;

    @IdRes
    public static final int ysf_pager = 0x7f0906e8;

    @IdRes
    public static final int ysf_pb_msl_default_loading = 0x7f0906e9;

    @IdRes
    public static final int ysf_pb_video_progress_bar = 0x7f0906ea;

    @IdRes
    public static final int ysf_pl_work_sheet_list = 0x7f0906eb;

    @IdRes
    public static final int ysf_play_audio_mode_tip_close = 0x7f0906ec;

    @IdRes
    public static final int ysf_plv_bot_product_list_body = 0x7f0906ed;

    @IdRes
    public static final int ysf_product_content = 0x7f0906ee;

    @IdRes
    public static final int ysf_product_description = 0x7f0906ef;

    @IdRes
    public static final int ysf_product_image = 0x7f0906f0;

    @IdRes
    public static final int ysf_product_note = 0x7f0906f1;

    @IdRes
    public static final int ysf_product_order_status = 0x7f0906f2;

    @IdRes
    public static final int ysf_product_price = 0x7f0906f3;

    @IdRes
    public static final int ysf_product_sku = 0x7f0906f4;

    @IdRes
    public static final int ysf_product_tags = 0x7f0906f5;

    @IdRes
    public static final int ysf_product_title = 0x7f0906f6;

    @IdRes
    public static final int ysf_progress_btn = 0x7f0906f7;

    @IdRes
    public static final int ysf_progress_dialog_message = 0x7f0906f8;

    @IdRes
    public static final int ysf_progress_dialog_progress = 0x7f0906f9;

    @IdRes
    public static final int ysf_ptl_bot_product_list_parent = 0x7f0906fa;

    @IdRes
    public static final int ysf_ptl_work_sheet_list_parent = 0x7f0906fb;

    @IdRes
    public static final int ysf_ptr_footer = 0x7f0906fc;

    @IdRes
    public static final int ysf_ptr_footer_loading_icon = 0x7f0906fd;

    @IdRes
    public static final int ysf_ptr_footer_pull_icon = 0x7f0906fe;

    @IdRes
    public static final int ysf_ptr_footer_state_hint = 0x7f0906ff;

    @IdRes
    public static final int ysf_ptr_header = 0x7f090700;

    @IdRes
    public static final int ysf_ptr_header_pull_icon = 0x7f090701;

    @IdRes
    public static final int ysf_ptr_header_refreshing_icon = 0x7f090702;

    @IdRes
    public static final int ysf_ptr_header_state_hint = 0x7f090703;

    @IdRes
    public static final int ysf_ptr_layout_bot_list = 0x7f090704;

    @IdRes
    public static final int ysf_query_product_list_body = 0x7f090705;

    @IdRes
    public static final int ysf_query_product_list_empty = 0x7f090706;

    @IdRes
    public static final int ysf_query_product_list_parent = 0x7f090707;

    @IdRes
    public static final int ysf_quick_entry_icon = 0x7f090708;

    @IdRes
    public static final int ysf_quick_entry_iv = 0x7f090709;

    @IdRes
    public static final int ysf_quick_entry_text = 0x7f09070a;

    @IdRes
    public static final int ysf_quick_entry_tv = 0x7f09070b;

    @IdRes
    public static final int ysf_quick_reply_list_view = 0x7f09070c;

    @IdRes
    public static final int ysf_recording_cancel_indicator = 0x7f09070d;

    @IdRes
    public static final int ysf_recording_count_down_label = 0x7f09070e;

    @IdRes
    public static final int ysf_recording_view_mic = 0x7f09070f;

    @IdRes
    public static final int ysf_rl_evaluator_bubble_btn_parent = 0x7f090710;

    @IdRes
    public static final int ysf_rl_item_work_sheet_input = 0x7f090711;

    @IdRes
    public static final int ysf_robot_evaluate_layout = 0x7f090712;

    @IdRes
    public static final int ysf_robot_evaluate_useful = 0x7f090713;

    @IdRes
    public static final int ysf_robot_evaluate_useful_text = 0x7f090714;

    @IdRes
    public static final int ysf_robot_evaluate_useless = 0x7f090715;

    @IdRes
    public static final int ysf_robot_evaluate_useless_text = 0x7f090716;

    @IdRes
    public static final int ysf_robot_evaluation_content = 0x7f090717;

    @IdRes
    public static final int ysf_robot_evaluation_submit = 0x7f090718;

    @IdRes
    public static final int ysf_robot_evaluation_tag_layout = 0x7f090719;

    @IdRes
    public static final int ysf_robot_evaluation_tag_ll = 0x7f09071a;

    @IdRes
    public static final int ysf_robot_tag_text = 0x7f09071b;

    @IdRes
    public static final int ysf_selected_album = 0x7f09071c;

    @IdRes
    public static final int ysf_session_list_entrance = 0x7f09071d;

    @IdRes
    public static final int ysf_size = 0x7f09071e;

    @IdRes
    public static final int ysf_sl_evaluator_dialog_parent = 0x7f09071f;

    @IdRes
    public static final int ysf_sl_work_sheet_list_parent = 0x7f090720;

    @IdRes
    public static final int ysf_tag_text = 0x7f090721;

    @IdRes
    public static final int ysf_title_bar = 0x7f090722;

    @IdRes
    public static final int ysf_title_bar_actions_layout = 0x7f090723;

    @IdRes
    public static final int ysf_title_bar_back_area = 0x7f090724;

    @IdRes
    public static final int ysf_title_bar_back_view = 0x7f090725;

    @IdRes
    public static final int ysf_title_bar_title = 0x7f090726;

    @IdRes
    public static final int ysf_toolbar = 0x7f090727;

    @IdRes
    public static final int ysf_top_toolbar = 0x7f090728;

    @IdRes
    public static final int ysf_translate_cancel_button = 0x7f090729;

    @IdRes
    public static final int ysf_translated_text = 0x7f09072a;

    @IdRes
    public static final int ysf_tv_action_list_label = 0x7f09072b;

    @IdRes
    public static final int ysf_tv_activity_label = 0x7f09072c;

    @IdRes
    public static final int ysf_tv_announcement_text = 0x7f09072d;

    @IdRes
    public static final int ysf_tv_bot_list_title = 0x7f09072e;

    @IdRes
    public static final int ysf_tv_bot_product_detail_info = 0x7f09072f;

    @IdRes
    public static final int ysf_tv_bot_product_detail_money = 0x7f090730;

    @IdRes
    public static final int ysf_tv_bot_product_detail_sku = 0x7f090731;

    @IdRes
    public static final int ysf_tv_bot_product_detail_status = 0x7f090732;

    @IdRes
    public static final int ysf_tv_bot_product_detail_title = 0x7f090733;

    @IdRes
    public static final int ysf_tv_bot_product_list_empty = 0x7f090734;

    @IdRes
    public static final int ysf_tv_detail = 0x7f090735;

    @IdRes
    public static final int ysf_tv_dialog_bot_product_detail_cancel = 0x7f090736;

    @IdRes
    public static final int ysf_tv_dialog_bot_product_detail_done = 0x7f090737;

    @IdRes
    public static final int ysf_tv_dialog_message = 0x7f090738;

    @IdRes
    public static final int ysf_tv_dialog_product_list_empty = 0x7f090739;

    @IdRes
    public static final int ysf_tv_dialog_product_list_tab1 = 0x7f09073a;

    @IdRes
    public static final int ysf_tv_dialog_product_list_tab2 = 0x7f09073b;

    @IdRes
    public static final int ysf_tv_dialog_product_list_tab3 = 0x7f09073c;

    @IdRes
    public static final int ysf_tv_dialog_product_list_tab4 = 0x7f09073d;

    @IdRes
    public static final int ysf_tv_dialog_product_list_title = 0x7f09073e;

    @IdRes
    public static final int ysf_tv_dialog_query_product_tab = 0x7f09073f;

    @IdRes
    public static final int ysf_tv_dialog_query_product_title = 0x7f090740;

    @IdRes
    public static final int ysf_tv_dialog_title = 0x7f090741;

    @IdRes
    public static final int ysf_tv_evaluator_bubble_remark_word_count = 0x7f090742;

    @IdRes
    public static final int ysf_tv_evaluator_bubble_select_score = 0x7f090743;

    @IdRes
    public static final int ysf_tv_evaluator_bubble_solve = 0x7f090744;

    @IdRes
    public static final int ysf_tv_evaluator_bubble_unsolve = 0x7f090745;

    @IdRes
    public static final int ysf_tv_evaluator_remark_word_count = 0x7f090746;

    @IdRes
    public static final int ysf_tv_evaluator_remark_word_count_bubble = 0x7f090747;

    @IdRes
    public static final int ysf_tv_evaluator_select_score = 0x7f090748;

    @IdRes
    public static final int ysf_tv_evaluator_solve = 0x7f090749;

    @IdRes
    public static final int ysf_tv_evaluator_unsolve = 0x7f09074a;

    @IdRes
    public static final int ysf_tv_faq_list_item = 0x7f09074b;

    @IdRes
    public static final int ysf_tv_file_pick_back = 0x7f09074c;

    @IdRes
    public static final int ysf_tv_goods_count = 0x7f09074d;

    @IdRes
    public static final int ysf_tv_goods_name = 0x7f09074e;

    @IdRes
    public static final int ysf_tv_goods_price = 0x7f09074f;

    @IdRes
    public static final int ysf_tv_goods_sku = 0x7f090750;

    @IdRes
    public static final int ysf_tv_goods_state = 0x7f090751;

    @IdRes
    public static final int ysf_tv_holder_bubble_list_empty = 0x7f090752;

    @IdRes
    public static final int ysf_tv_holder_bubble_list_more = 0x7f090753;

    @IdRes
    public static final int ysf_tv_holder_bubble_list_title = 0x7f090754;

    @IdRes
    public static final int ysf_tv_holder_bubble_node_desc = 0x7f090755;

    @IdRes
    public static final int ysf_tv_holder_bubble_node_more = 0x7f090756;

    @IdRes
    public static final int ysf_tv_holder_bubble_node_title = 0x7f090757;

    @IdRes
    public static final int ysf_tv_holder_drawer_list = 0x7f090758;

    @IdRes
    public static final int ysf_tv_holder_product_item_reselect = 0x7f090759;

    @IdRes
    public static final int ysf_tv_holder_video_shadow = 0x7f09075a;

    @IdRes
    public static final int ysf_tv_item_bot_product_shop_name = 0x7f09075b;

    @IdRes
    public static final int ysf_tv_item_bot_product_sub_title = 0x7f09075c;

    @IdRes
    public static final int ysf_tv_item_node_desc = 0x7f09075d;

    @IdRes
    public static final int ysf_tv_item_node_icon = 0x7f09075e;

    @IdRes
    public static final int ysf_tv_item_node_line = 0x7f09075f;

    @IdRes
    public static final int ysf_tv_item_node_title = 0x7f090760;

    @IdRes
    public static final int ysf_tv_item_recommend_attr1 = 0x7f090761;

    @IdRes
    public static final int ysf_tv_item_recommend_attr2 = 0x7f090762;

    @IdRes
    public static final int ysf_tv_item_recommend_title = 0x7f090763;

    @IdRes
    public static final int ysf_tv_item_vh_leave_msg_msg_value = 0x7f090764;

    @IdRes
    public static final int ysf_tv_item_work_sheet_label = 0x7f090765;

    @IdRes
    public static final int ysf_tv_leave_msg_field_close = 0x7f090766;

    @IdRes
    public static final int ysf_tv_leave_msg_field_title = 0x7f090767;

    @IdRes
    public static final int ysf_tv_leave_msg_hint = 0x7f090768;

    @IdRes
    public static final int ysf_tv_leave_msg_info_label = 0x7f090769;

    @IdRes
    public static final int ysf_tv_leave_msg_info_value = 0x7f09076a;

    @IdRes
    public static final int ysf_tv_leave_msg_local_label = 0x7f09076b;

    @IdRes
    public static final int ysf_tv_logistic_label = 0x7f09076c;

    @IdRes
    public static final int ysf_tv_logistic_title = 0x7f09076d;

    @IdRes
    public static final int ysf_tv_logistic_transport_message = 0x7f09076e;

    @IdRes
    public static final int ysf_tv_logistic_transport_time = 0x7f09076f;

    @IdRes
    public static final int ysf_tv_mix_reply_label = 0x7f090770;

    @IdRes
    public static final int ysf_tv_msg_event_base_title = 0x7f090771;

    @IdRes
    public static final int ysf_tv_msg_item_withdrawal_text = 0x7f090772;

    @IdRes
    public static final int ysf_tv_msl_default_loading = 0x7f090773;

    @IdRes
    public static final int ysf_tv_msl_error_info = 0x7f090774;

    @IdRes
    public static final int ysf_tv_msl_network_error = 0x7f090775;

    @IdRes
    public static final int ysf_tv_name = 0x7f090776;

    @IdRes
    public static final int ysf_tv_network_error_pic = 0x7f090777;

    @IdRes
    public static final int ysf_tv_order_detail_address = 0x7f090778;

    @IdRes
    public static final int ysf_tv_order_detail_label = 0x7f090779;

    @IdRes
    public static final int ysf_tv_order_detail_order = 0x7f09077a;

    @IdRes
    public static final int ysf_tv_order_detail_person = 0x7f09077b;

    @IdRes
    public static final int ysf_tv_order_detail_status = 0x7f09077c;

    @IdRes
    public static final int ysf_tv_order_shop_name = 0x7f09077d;

    @IdRes
    public static final int ysf_tv_order_state = 0x7f09077e;

    @IdRes
    public static final int ysf_tv_order_status_label = 0x7f09077f;

    @IdRes
    public static final int ysf_tv_popup_video_save = 0x7f090780;

    @IdRes
    public static final int ysf_tv_popup_video_voice = 0x7f090781;

    @IdRes
    public static final int ysf_tv_product_activity = 0x7f090782;

    @IdRes
    public static final int ysf_tv_product_count = 0x7f090783;

    @IdRes
    public static final int ysf_tv_product_number = 0x7f090784;

    @IdRes
    public static final int ysf_tv_product_pay_money = 0x7f090785;

    @IdRes
    public static final int ysf_tv_product_tags_text = 0x7f090786;

    @IdRes
    public static final int ysf_tv_product_time = 0x7f090787;

    @IdRes
    public static final int ysf_tv_query_product_item_content_des = 0x7f090788;

    @IdRes
    public static final int ysf_tv_query_product_item_content_sku = 0x7f090789;

    @IdRes
    public static final int ysf_tv_query_product_item_content_status = 0x7f09078a;

    @IdRes
    public static final int ysf_tv_query_product_item_content_tile = 0x7f09078b;

    @IdRes
    public static final int ysf_tv_query_product_item_count = 0x7f09078c;

    @IdRes
    public static final int ysf_tv_query_product_item_divider = 0x7f09078d;

    @IdRes
    public static final int ysf_tv_query_product_item_price = 0x7f09078e;

    @IdRes
    public static final int ysf_tv_query_product_item_time = 0x7f09078f;

    @IdRes
    public static final int ysf_tv_query_product_item_title = 0x7f090790;

    @IdRes
    public static final int ysf_tv_radio_btn_title = 0x7f090791;

    @IdRes
    public static final int ysf_tv_refund_label = 0x7f090792;

    @IdRes
    public static final int ysf_tv_refund_state = 0x7f090793;

    @IdRes
    public static final int ysf_tv_title_bar_right_btn = 0x7f090794;

    @IdRes
    public static final int ysf_tv_video_progress_second = 0x7f090795;

    @IdRes
    public static final int ysf_tv_watch_video_save = 0x7f090796;

    @IdRes
    public static final int ysf_tv_watch_video_save_cancel = 0x7f090797;

    @IdRes
    public static final int ysf_tv_work_sheet_annex = 0x7f090798;

    @IdRes
    public static final int ysf_tv_work_sheet_annex_empty = 0x7f090799;

    @IdRes
    public static final int ysf_tv_work_sheet_annex_label = 0x7f09079a;

    @IdRes
    public static final int ysf_tv_work_sheet_creator = 0x7f09079b;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_custom_field = 0x7f09079c;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_custom_field_tag = 0x7f09079d;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_id = 0x7f09079e;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_id_tag = 0x7f09079f;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_record_operator = 0x7f0907a0;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_record_people = 0x7f0907a1;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_record_time = 0x7f0907a2;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_type = 0x7f0907a3;

    @IdRes
    public static final int ysf_tv_work_sheet_detail_type_tag = 0x7f0907a4;

    @IdRes
    public static final int ysf_tv_work_sheet_field_close = 0x7f0907a5;

    @IdRes
    public static final int ysf_tv_work_sheet_field_title = 0x7f0907a6;

    @IdRes
    public static final int ysf_tv_work_sheet_item_multiline_count = 0x7f0907a7;

    @IdRes
    public static final int ysf_tv_work_sheet_list_empty = 0x7f0907a8;

    @IdRes
    public static final int ysf_tv_work_sheet_list_total = 0x7f0907a9;

    @IdRes
    public static final int ysf_tv_work_sheet_state = 0x7f0907aa;

    @IdRes
    public static final int ysf_tv_work_sheet_submit_success_label = 0x7f0907ab;

    @IdRes
    public static final int ysf_tv_work_sheet_time = 0x7f0907ac;

    @IdRes
    public static final int ysf_tv_work_sheet_tip = 0x7f0907ad;

    @IdRes
    public static final int ysf_tv_work_sheet_title = 0x7f0907ae;

    @IdRes
    public static final int ysf_v_order_list_goods_divider = 0x7f0907af;

    @IdRes
    public static final int ysf_vh_leave_msg_local_parent = 0x7f0907b0;

    @IdRes
    public static final int ysf_vh_work_sheet_submit_success_item_parent = 0x7f0907b1;

    @IdRes
    public static final int ysf_video_duration = 0x7f0907b2;

    @IdRes
    public static final int ysf_video_play_button = 0x7f0907b3;

    @IdRes
    public static final int ysf_view_evaluator_shadow = 0x7f0907b4;

    @IdRes
    public static final int ysf_view_product_order_line = 0x7f0907b5;

    @IdRes
    public static final int ysf_vp_dialog_product_list = 0x7f0907b6;

    @IdRes
    public static final int ysf_vp_dialog_query_product = 0x7f0907b7;

    @IdRes
    public static final int ysf_vp_watch_img = 0x7f0907b8;

    @IdRes
    public static final int ysf_watch_pic_and_video_imageView = 0x7f0907b9;

    @IdRes
    public static final int ysf_watch_picture_view_pager = 0x7f0907ba;

    @IdRes
    public static final int ysf_watch_video_download_parent = 0x7f0907bb;

    @IdRes
    public static final int ysf_work_sheet_close = 0x7f0907bc;

    @IdRes
    public static final int ysf_work_sheet_done = 0x7f0907bd;

    /**
     * Last and highest value. 0x7f0907be minus 0x7f090000 is 0x7be, which is 1982, and counting
     * from zero that gives the 1983 constants in the class.
     */
    @IdRes
    public static final int zero_corner_chip = 0x7f0907be;

    /**
     * Empty and private, so no code outside the class can create an instance. Nothing inside the
     * class creates one either, and all access goes through the static fields.
     */
    private R$id() {
    }
}
