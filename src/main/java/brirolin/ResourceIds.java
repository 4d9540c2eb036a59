/*
 * Holds integer identifiers for styles, images, layouts, view ids, drawables and colours, each
 * kind in its own nested class, so one name can appear under two kinds with different values.
 * Every field is a public static final int. Most get a literal in their declaration, which makes
 * them compile-time constants that the compiler copies into every caller. The rest are declared
 * blank and assigned in the static block at the end of their nested class, so they are read at run
 * time and the first read initializes that nested class. Within one nested class the values shown
 * share the same upper sixteen bits. There is no logic beyond these constants.
 */
package brirolin;

/** Resource identifiers of the consult module, grouped by resource type. */
public final class ResourceIds {
    /**
     * Every Style value begins with 0x7f0e, running from 0x7f0e0000 (AlertDialog_AppCompat) to
     * 0x7f0e01d7 (lineHorizontal); only the low half tells two styles apart. In this class the
     * fields follow their names in character-code order, with capitals before lower case, not
     * their values. The values also have gaps, so no code should derive one identifier from
     * another by adding an offset. Two names, TextDialog and WaitingDialog, are blank here and get
     * their values in the static block at the bottom.
     */
    public static final class Style {
        /**
         * This entry holds the lowest value in Style, with a low half of 0x0000. A zero low half
         * is therefore a real identifier, not an empty marker. layout.abc_action_bar_title_item
         * (0x7f0a0000), mipmap.app_warning (0x7f0b0000) and color.DatePickerColor (0x7f050000)
         * share that low half and differ only in the upper half. Code that compares only the low
         * sixteen bits would treat all four as equal.
         */
        public static final int AlertDialog_AppCompat=0x7f0e0000;

        public static final int AlertDialog_AppCompat_Light=0x7f0e0001;

        public static final int Animation_AppCompat_Dialog=0x7f0e0002;

        public static final int Animation_AppCompat_DropDownUp=0x7f0e0003;

        public static final int Animation_AppCompat_Tooltip=0x7f0e0004;

        public static final int Animation_Design_BottomSheetDialog=0x7f0e0005;

        /**
         * AppTheme holds 0x7f0e0006 and the next field holds 0x7f0e0008, so no field in this class
         * holds 0x7f0e0007. This is the first of several gaps. The field declared next is
         * therefore not reliably the value plus one.
         */
        public static final int AppTheme=0x7f0e0006;

        public static final int Base_AlertDialog_AppCompat=0x7f0e0008;

        public static final int Base_AlertDialog_AppCompat_Light=0x7f0e0009;

        public static final int Base_Animation_AppCompat_Dialog=0x7f0e000a;

        public static final int Base_Animation_AppCompat_DropDownUp=0x7f0e000b;

        public static final int Base_Animation_AppCompat_Tooltip=0x7f0e000c;

        public static final int Base_CardView=0x7f0e000d;

        /**
         * This name is declared before Base_DialogWindowTitle_AppCompat, yet its value is one
         * higher (0x...0f against 0x...0e). The file sorts by name, and 'B' has a lower character
         * code than '_'. Declaration order and numeric order disagree here, so neither can stand
         * in for the other.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat=0x7f0e000f;

        public static final int Base_DialogWindowTitle_AppCompat=0x7f0e000e;

        public static final int Base_TextAppearance_AppCompat=0x7f0e0010;

        public static final int Base_TextAppearance_AppCompat_Body1=0x7f0e0011;

        public static final int Base_TextAppearance_AppCompat_Body2=0x7f0e0012;

        public static final int Base_TextAppearance_AppCompat_Button=0x7f0e0013;

        public static final int Base_TextAppearance_AppCompat_Caption=0x7f0e0014;

        public static final int Base_TextAppearance_AppCompat_Display1=0x7f0e0015;

        public static final int Base_TextAppearance_AppCompat_Display2=0x7f0e0016;

        public static final int Base_TextAppearance_AppCompat_Display3=0x7f0e0017;

        public static final int Base_TextAppearance_AppCompat_Display4=0x7f0e0018;

        public static final int Base_TextAppearance_AppCompat_Headline=0x7f0e0019;

        public static final int Base_TextAppearance_AppCompat_Inverse=0x7f0e001a;

        public static final int Base_TextAppearance_AppCompat_Large=0x7f0e001b;

        public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x7f0e001c;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0e001d;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0e001e;

        public static final int Base_TextAppearance_AppCompat_Medium=0x7f0e001f;

        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x7f0e0020;

        public static final int Base_TextAppearance_AppCompat_Menu=0x7f0e0021;

        public static final int Base_TextAppearance_AppCompat_SearchResult=0x7f0e0022;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0e0023;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x7f0e0024;

        public static final int Base_TextAppearance_AppCompat_Small=0x7f0e0025;

        public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x7f0e0026;

        public static final int Base_TextAppearance_AppCompat_Subhead=0x7f0e0027;

        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x7f0e0028;

        public static final int Base_TextAppearance_AppCompat_Title=0x7f0e0029;

        public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x7f0e002a;

        public static final int Base_TextAppearance_AppCompat_Tooltip=0x7f0e002b;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0e002c;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0e002d;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0e002e;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0e002f;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0e0030;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0e0031;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0e0032;

        public static final int Base_TextAppearance_AppCompat_Widget_Button=0x7f0e0033;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x7f0e0034;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=0x7f0e0035;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=0x7f0e0036;

        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x7f0e0037;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=0x7f0e0038;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0e0039;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0e003a;

        public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x7f0e003b;

        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x7f0e003c;

        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0e003d;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0e003e;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0e003f;

        /**
         * The Base_ThemeOverlay_ names appear in the file before the Base_Theme_ names but take
         * the higher values 0x7f0e004e through 0x7f0e0054. The Base_Theme_ run that follows starts
         * lower, at 0x7f0e0040. 'O' sorts before '_', which puts the overlay group first in the
         * file even though it comes second by value.
         */
        public static final int Base_ThemeOverlay_AppCompat=0x7f0e004e;

        public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x7f0e004f;

        public static final int Base_ThemeOverlay_AppCompat_Dark=0x7f0e0050;

        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0e0051;

        public static final int Base_ThemeOverlay_AppCompat_Dialog=0x7f0e0052;

        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=0x7f0e0053;

        public static final int Base_ThemeOverlay_AppCompat_Light=0x7f0e0054;

        /**
         * This starts a run of fourteen Base_Theme_ values, 0x7f0e0040 through 0x7f0e004d, with no
         * gaps. The run ends at Base_Theme_AppCompat_Light_Dialog_MinWidth, and the next value,
         * 0x7f0e004e, belongs to the overlay group declared above.
         */
        public static final int Base_Theme_AppCompat=0x7f0e0040;

        public static final int Base_Theme_AppCompat_CompactMenu=0x7f0e0041;

        public static final int Base_Theme_AppCompat_Dialog=0x7f0e0042;

        /**
         * DialogWhenLarge sits right after Dialog in the file but holds 0x7f0e0046, above
         * Dialog_Alert (0x43), Dialog_FixedSize (0x44) and Dialog_MinWidth (0x45). Those three are
         * declared after it because 'W' sorts before '_'. The Light variants show the same
         * pattern: 0x7f0e004d is declared ahead of 0x4a, 0x4b and 0x4c.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge=0x7f0e0046;

        public static final int Base_Theme_AppCompat_Dialog_Alert=0x7f0e0043;

        public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x7f0e0044;

        public static final int Base_Theme_AppCompat_Dialog_MinWidth=0x7f0e0045;

        public static final int Base_Theme_AppCompat_Light=0x7f0e0047;

        public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x7f0e0048;

        public static final int Base_Theme_AppCompat_Light_Dialog=0x7f0e0049;

        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x7f0e004d;

        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=0x7f0e004a;

        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x7f0e004b;

        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=0x7f0e004c;

        /**
         * Base_V11_ThemeOverlay_AppCompat_Dialog holds 0x7f0e0057 but is declared before the two
         * Base_V11_Theme_ entries, 0x55 and 0x56. This is another place where a later line has a
         * smaller value.
         */
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog=0x7f0e0057;

        public static final int Base_V11_Theme_AppCompat_Dialog=0x7f0e0055;

        public static final int Base_V11_Theme_AppCompat_Light_Dialog=0x7f0e0056;

        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView=0x7f0e0058;

        public static final int Base_V12_Widget_AppCompat_EditText=0x7f0e0059;

        public static final int Base_V14_Widget_Design_AppBarLayout=0x7f0e005a;

        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog=0x7f0e005f;

        /**
         * The Base_V21_ through Base_V26_ entries run without gaps from 0x7f0e005b to 0x7f0e0068.
         * They are still compile-time constants like their neighbours, so a switch over style
         * identifiers may use any of them as a case label.
         */
        public static final int Base_V21_Theme_AppCompat=0x7f0e005b;

        public static final int Base_V21_Theme_AppCompat_Dialog=0x7f0e005c;

        public static final int Base_V21_Theme_AppCompat_Light=0x7f0e005d;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog=0x7f0e005e;

        public static final int Base_V21_Widget_Design_AppBarLayout=0x7f0e0060;

        public static final int Base_V22_Theme_AppCompat=0x7f0e0061;

        public static final int Base_V22_Theme_AppCompat_Light=0x7f0e0062;

        public static final int Base_V23_Theme_AppCompat=0x7f0e0063;

        public static final int Base_V23_Theme_AppCompat_Light=0x7f0e0064;

        public static final int Base_V26_Theme_AppCompat=0x7f0e0065;

        public static final int Base_V26_Theme_AppCompat_Light=0x7f0e0066;

        public static final int Base_V26_Widget_AppCompat_Toolbar=0x7f0e0067;

        public static final int Base_V26_Widget_Design_AppBarLayout=0x7f0e0068;

        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog=0x7f0e006d;

        public static final int Base_V7_Theme_AppCompat=0x7f0e0069;

        public static final int Base_V7_Theme_AppCompat_Dialog=0x7f0e006a;

        public static final int Base_V7_Theme_AppCompat_Light=0x7f0e006b;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog=0x7f0e006c;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView=0x7f0e006e;

        public static final int Base_V7_Widget_AppCompat_EditText=0x7f0e006f;

        public static final int Base_V7_Widget_AppCompat_Toolbar=0x7f0e0070;

        public static final int Base_Widget_AppCompat_ActionBar=0x7f0e0071;

        public static final int Base_Widget_AppCompat_ActionBar_Solid=0x7f0e0072;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar=0x7f0e0073;

        public static final int Base_Widget_AppCompat_ActionBar_TabText=0x7f0e0074;

        public static final int Base_Widget_AppCompat_ActionBar_TabView=0x7f0e0075;

        public static final int Base_Widget_AppCompat_ActionButton=0x7f0e0076;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode=0x7f0e0077;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow=0x7f0e0078;

        public static final int Base_Widget_AppCompat_ActionMode=0x7f0e0079;

        public static final int Base_Widget_AppCompat_ActivityChooserView=0x7f0e007a;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView=0x7f0e007b;

        public static final int Base_Widget_AppCompat_Button=0x7f0e007c;

        /**
         * Base_Widget_AppCompat_ButtonBar holds 0x7f0e0082 but is declared before the five Button_
         * variants. Those variants take the lower values 0x7f0e007d through 0x7f0e0081.
         * ButtonBar_AlertDialog follows at 0x83, and CompoundButton_CheckBox resumes the sequence
         * at 0x84.
         */
        public static final int Base_Widget_AppCompat_ButtonBar=0x7f0e0082;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog=0x7f0e0083;

        public static final int Base_Widget_AppCompat_Button_Borderless=0x7f0e007d;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored=0x7f0e007e;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f0e007f;

        public static final int Base_Widget_AppCompat_Button_Colored=0x7f0e0080;

        public static final int Base_Widget_AppCompat_Button_Small=0x7f0e0081;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox=0x7f0e0084;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton=0x7f0e0085;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch=0x7f0e0086;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle=0x7f0e0087;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common=0x7f0e0088;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner=0x7f0e0089;

        public static final int Base_Widget_AppCompat_EditText=0x7f0e008a;

        public static final int Base_Widget_AppCompat_ImageButton=0x7f0e008b;

        public static final int Base_Widget_AppCompat_Light_ActionBar=0x7f0e008c;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid=0x7f0e008d;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar=0x7f0e008e;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText=0x7f0e008f;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0e0090;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView=0x7f0e0091;

        public static final int Base_Widget_AppCompat_Light_PopupMenu=0x7f0e0092;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0e0093;

        public static final int Base_Widget_AppCompat_ListMenuView=0x7f0e0094;

        public static final int Base_Widget_AppCompat_ListPopupWindow=0x7f0e0095;

        public static final int Base_Widget_AppCompat_ListView=0x7f0e0096;

        public static final int Base_Widget_AppCompat_ListView_DropDown=0x7f0e0097;

        public static final int Base_Widget_AppCompat_ListView_Menu=0x7f0e0098;

        public static final int Base_Widget_AppCompat_PopupMenu=0x7f0e0099;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow=0x7f0e009a;

        public static final int Base_Widget_AppCompat_PopupWindow=0x7f0e009b;

        public static final int Base_Widget_AppCompat_ProgressBar=0x7f0e009c;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal=0x7f0e009d;

        public static final int Base_Widget_AppCompat_RatingBar=0x7f0e009e;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator=0x7f0e009f;

        public static final int Base_Widget_AppCompat_RatingBar_Small=0x7f0e00a0;

        public static final int Base_Widget_AppCompat_SearchView=0x7f0e00a1;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar=0x7f0e00a2;

        public static final int Base_Widget_AppCompat_SeekBar=0x7f0e00a3;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete=0x7f0e00a4;

        public static final int Base_Widget_AppCompat_Spinner=0x7f0e00a5;

        public static final int Base_Widget_AppCompat_Spinner_Underlined=0x7f0e00a6;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem=0x7f0e00a7;

        public static final int Base_Widget_AppCompat_Toolbar=0x7f0e00a8;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=0x7f0e00a9;

        public static final int Base_Widget_Design_AppBarLayout=0x7f0e00aa;

        public static final int Base_Widget_Design_TabLayout=0x7f0e00ab;

        /**
         * CardView (0x7f0e00ac) and Base_CardView (0x7f0e000d) are separate identifiers with
         * unrelated low halves. A name that contains another name says nothing about how their
         * values relate.
         */
        public static final int CardView=0x7f0e00ac;

        public static final int CardView_Dark=0x7f0e00ad;

        public static final int CardView_Light=0x7f0e00ae;

        public static final int CommonDialog=0x7f0e00af;

        public static final int ConsultDetailsMoreTv=0x7f0e00b0;

        public static final int ConsultDetailsTagTv=0x7f0e00b1;

        public static final int ConsultRl=0x7f0e00b2;

        /**
         * ConsultTv3 holds 0x7f0e00b3 and the next field, DatePicker, holds 0x7f0e00b5, so
         * 0x7f0e00b4 has no field in this class. From here to the end of the capitalized names the
         * gaps get wider.
         */
        public static final int ConsultTv3=0x7f0e00b3;

        /**
         * DatePicker holds 0x7f0e00b5 and the next field, LineView, holds 0x7f0e00ca. The twenty
         * values 0x7f0e00b6 through 0x7f0e00c9 belong to no field here. A loop that walks style
         * identifiers by incrementing would hit all twenty.
         */
        public static final int DatePicker=0x7f0e00b5;

        public static final int LineView=0x7f0e00ca;

        public static final int LineViewDA=0x7f0e00cb;

        public static final int LineViewF5=0x7f0e00cc;

        public static final int ListView=0x7f0e00cd;

        /**
         * NoActionBar is 0x7f0e00cf and PickerThemeFullScreen is 0x7f0e00d4, so four more values
         * (0xd0 to 0xd3) are unused here. ListView (0xcd) and NoActionBar also skip 0xce.
         */
        public static final int NoActionBar=0x7f0e00cf;

        public static final int PickerThemeFullScreen=0x7f0e00d4;

        public static final int Platform_AppCompat=0x7f0e00d5;

        public static final int Platform_AppCompat_Light=0x7f0e00d6;

        public static final int Platform_ThemeOverlay_AppCompat=0x7f0e00d7;

        public static final int Platform_ThemeOverlay_AppCompat_Dark=0x7f0e00d8;

        public static final int Platform_ThemeOverlay_AppCompat_Light=0x7f0e00d9;

        public static final int Platform_V11_AppCompat=0x7f0e00da;

        public static final int Platform_V11_AppCompat_Light=0x7f0e00db;

        public static final int Platform_V14_AppCompat=0x7f0e00dc;

        public static final int Platform_V14_AppCompat_Light=0x7f0e00dd;

        public static final int Platform_V21_AppCompat=0x7f0e00de;

        public static final int Platform_V21_AppCompat_Light=0x7f0e00df;

        public static final int Platform_V25_AppCompat=0x7f0e00e0;

        public static final int Platform_V25_AppCompat_Light=0x7f0e00e1;

        public static final int Platform_Widget_AppCompat_Spinner=0x7f0e00e2;

        public static final int PopupAnimation=0x7f0e00e3;

        /**
         * RegistrationBtnTv (0x7f0e00e6) follows PopupAnimation (0x7f0e00e3), skipping 0xe4 and
         * 0xe5. The RtlOverlay_ group after it restarts at 0x7f0e00e7 with no gap.
         */
        public static final int RegistrationBtnTv=0x7f0e00e6;

        public static final int RtlOverlay_DialogWindowTitle_AppCompat=0x7f0e00e7;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=0x7f0e00e8;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=0x7f0e00e9;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=0x7f0e00ea;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=0x7f0e00eb;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=0x7f0e00ec;

        /**
         * RtlOverlay_Widget_AppCompat_SearchView_MagIcon holds 0x7f0e00f2 yet appears before the
         * five Search_DropDown entries (0xed through 0xf1). 'V' in SearchView sorts before the '_'
         * in Search_, so the file places the highest value of the group first.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=0x7f0e00f2;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=0x7f0e00ed;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=0x7f0e00ee;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=0x7f0e00ef;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=0x7f0e00f0;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=0x7f0e00f1;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton=0x7f0e00f3;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=0x7f0e00f4;

        /**
         * SpaceView (0x7f0e00f9) comes four values after
         * RtlUnderlay_Widget_AppCompat_ActionButton_Overflow (0x7f0e00f4). It is followed by
         * Start_NoActionBar and Start_NoActionBar_Lucency at 0xfa and 0xfb, with no gap between
         * them.
         */
        public static final int SpaceView=0x7f0e00f9;

        public static final int Start_NoActionBar=0x7f0e00fa;

        public static final int Start_NoActionBar_Lucency=0x7f0e00fb;

        public static final int SwitchButtonMD=0x7f0e00fc;

        /**
         * TextAppearance_AppCompat (0x7f0e00fe) comes after SwitchButtonMD (0x7f0e00fc), skipping
         * 0xfd. From here the TextAppearance_ entries run without gaps up to 0x7f0e014b.
         */
        public static final int TextAppearance_AppCompat=0x7f0e00fe;

        public static final int TextAppearance_AppCompat_Body1=0x7f0e00ff;

        /**
         * Body1 is 0x7f0e00ff and Body2 is 0x7f0e0100: adding one carries into the third hex digit
         * (0x00ff + 1 = 0x0100) while the upper half stays 0x7f0e. Code that parses these values
         * must treat the low half as a full sixteen-bit number, not a single byte.
         */
        public static final int TextAppearance_AppCompat_Body2=0x7f0e0100;

        public static final int TextAppearance_AppCompat_Button=0x7f0e0101;

        public static final int TextAppearance_AppCompat_Caption=0x7f0e0102;

        public static final int TextAppearance_AppCompat_Display1=0x7f0e0103;

        public static final int TextAppearance_AppCompat_Display2=0x7f0e0104;

        public static final int TextAppearance_AppCompat_Display3=0x7f0e0105;

        public static final int TextAppearance_AppCompat_Display4=0x7f0e0106;

        public static final int TextAppearance_AppCompat_Headline=0x7f0e0107;

        public static final int TextAppearance_AppCompat_Inverse=0x7f0e0108;

        public static final int TextAppearance_AppCompat_Large=0x7f0e0109;

        public static final int TextAppearance_AppCompat_Large_Inverse=0x7f0e010a;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=0x7f0e010b;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title=0x7f0e010c;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f0e010d;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f0e010e;

        public static final int TextAppearance_AppCompat_Medium=0x7f0e010f;

        public static final int TextAppearance_AppCompat_Medium_Inverse=0x7f0e0110;

        public static final int TextAppearance_AppCompat_Menu=0x7f0e0111;

        public static final int TextAppearance_AppCompat_Notification=0x7f0e0112;

        public static final int TextAppearance_AppCompat_Notification_Info=0x7f0e0113;

        public static final int TextAppearance_AppCompat_Notification_Info_Media=0x7f0e0114;

        public static final int TextAppearance_AppCompat_Notification_Line2=0x7f0e0115;

        public static final int TextAppearance_AppCompat_Notification_Line2_Media=0x7f0e0116;

        public static final int TextAppearance_AppCompat_Notification_Media=0x7f0e0117;

        public static final int TextAppearance_AppCompat_Notification_Time=0x7f0e0118;

        public static final int TextAppearance_AppCompat_Notification_Time_Media=0x7f0e0119;

        public static final int TextAppearance_AppCompat_Notification_Title=0x7f0e011a;

        public static final int TextAppearance_AppCompat_Notification_Title_Media=0x7f0e011b;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle=0x7f0e011c;

        public static final int TextAppearance_AppCompat_SearchResult_Title=0x7f0e011d;

        public static final int TextAppearance_AppCompat_Small=0x7f0e011e;

        public static final int TextAppearance_AppCompat_Small_Inverse=0x7f0e011f;

        public static final int TextAppearance_AppCompat_Subhead=0x7f0e0120;

        public static final int TextAppearance_AppCompat_Subhead_Inverse=0x7f0e0121;

        public static final int TextAppearance_AppCompat_Title=0x7f0e0122;

        public static final int TextAppearance_AppCompat_Title_Inverse=0x7f0e0123;

        public static final int TextAppearance_AppCompat_Tooltip=0x7f0e0124;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f0e0125;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f0e0126;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f0e0127;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f0e0128;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f0e0129;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f0e012a;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=0x7f0e012b;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f0e012c;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=0x7f0e012d;

        public static final int TextAppearance_AppCompat_Widget_Button=0x7f0e012e;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x7f0e012f;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored=0x7f0e0130;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse=0x7f0e0131;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem=0x7f0e0132;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=0x7f0e0133;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f0e0134;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f0e0135;

        public static final int TextAppearance_AppCompat_Widget_Switch=0x7f0e0136;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x7f0e0137;

        /**
         * TextAppearance_Compat_Notification (0x7f0e0138) and
         * TextAppearance_AppCompat_Notification (0x7f0e0112) differ only by "App" in the name but
         * hold distinct values. Choosing the wrong one compiles without complaint and yields a
         * different identifier.
         */
        public static final int TextAppearance_Compat_Notification=0x7f0e0138;

        public static final int TextAppearance_Compat_Notification_Info=0x7f0e0139;

        public static final int TextAppearance_Compat_Notification_Info_Media=0x7f0e013a;

        public static final int TextAppearance_Compat_Notification_Line2=0x7f0e013b;

        public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f0e013c;

        public static final int TextAppearance_Compat_Notification_Media=0x7f0e013d;

        public static final int TextAppearance_Compat_Notification_Time=0x7f0e013e;

        public static final int TextAppearance_Compat_Notification_Time_Media=0x7f0e013f;

        public static final int TextAppearance_Compat_Notification_Title=0x7f0e0140;

        public static final int TextAppearance_Compat_Notification_Title_Media=0x7f0e0141;

        public static final int TextAppearance_Design_CollapsingToolbar_Expanded=0x7f0e0142;

        public static final int TextAppearance_Design_Counter=0x7f0e0143;

        public static final int TextAppearance_Design_Counter_Overflow=0x7f0e0144;

        public static final int TextAppearance_Design_Error=0x7f0e0145;

        public static final int TextAppearance_Design_Hint=0x7f0e0146;

        public static final int TextAppearance_Design_Snackbar_Message=0x7f0e0147;

        public static final int TextAppearance_Design_Tab=0x7f0e0148;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f0e0149;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f0e014a;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f0e014b;

        /**
         * TextDialog has no initializer, so it is a blank final and not a constant variable. Its
         * value, 0x7f0e014e, is assigned in the static block. As a result it cannot be a switch
         * case label or an annotation value, and every read loads it at run time. The first read
         * initializes Style if that has not happened yet. Reads of the initialized fields do not
         * trigger that initialization, because the compiler has already copied their literals into
         * the caller.
         */
        public static final int TextDialog;

        /**
         * The seven ThemeOverlay_AppCompat entries (0x7f0e016a to 0x7f0e0170) are declared ahead
         * of the Theme_ entries, which start lower at 0x7f0e014f. This follows the same 'O' before
         * '_' ordering seen in the Base_ group.
         */
        public static final int ThemeOverlay_AppCompat=0x7f0e016a;

        public static final int ThemeOverlay_AppCompat_ActionBar=0x7f0e016b;

        public static final int ThemeOverlay_AppCompat_Dark=0x7f0e016c;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar=0x7f0e016d;

        public static final int ThemeOverlay_AppCompat_Dialog=0x7f0e016e;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert=0x7f0e016f;

        public static final int ThemeOverlay_AppCompat_Light=0x7f0e0170;

        /**
         * Theme_AppCompat is 0x7f0e014f. Between the last TextAppearance_ value, 0x14b, and this
         * one, only 0x14e is used, by TextDialog in the static block. 0x14c and 0x14d belong to no
         * field. This entry also starts an unbroken run up to Theme_Design_NoActionBar at
         * 0x7f0e0169.
         */
        public static final int Theme_AppCompat=0x7f0e014f;

        public static final int Theme_AppCompat_CompactMenu=0x7f0e0150;

        public static final int Theme_AppCompat_DayNight=0x7f0e0151;

        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x7f0e0152;

        public static final int Theme_AppCompat_DayNight_Dialog=0x7f0e0153;

        /**
         * DayNight_DialogWhenLarge holds 0x7f0e0156 but sits above Dialog_Alert (0x154) and
         * Dialog_MinWidth (0x155). The same inversion repeats for Theme_AppCompat_DialogWhenLarge
         * (0x15b) and Theme_AppCompat_Light_DialogWhenLarge (0x161).
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x7f0e0156;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert=0x7f0e0154;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=0x7f0e0155;

        public static final int Theme_AppCompat_DayNight_NoActionBar=0x7f0e0157;

        public static final int Theme_AppCompat_Dialog=0x7f0e0158;

        public static final int Theme_AppCompat_DialogWhenLarge=0x7f0e015b;

        public static final int Theme_AppCompat_Dialog_Alert=0x7f0e0159;

        public static final int Theme_AppCompat_Dialog_MinWidth=0x7f0e015a;

        public static final int Theme_AppCompat_Light=0x7f0e015c;

        public static final int Theme_AppCompat_Light_DarkActionBar=0x7f0e015d;

        public static final int Theme_AppCompat_Light_Dialog=0x7f0e015e;

        public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f0e0161;

        public static final int Theme_AppCompat_Light_Dialog_Alert=0x7f0e015f;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x7f0e0160;

        public static final int Theme_AppCompat_Light_NoActionBar=0x7f0e0162;

        public static final int Theme_AppCompat_NoActionBar=0x7f0e0163;

        public static final int Theme_Design=0x7f0e0164;

        public static final int Theme_Design_BottomSheetDialog=0x7f0e0165;

        public static final int Theme_Design_Light=0x7f0e0166;

        public static final int Theme_Design_Light_BottomSheetDialog=0x7f0e0167;

        public static final int Theme_Design_Light_NoActionBar=0x7f0e0168;

        public static final int Theme_Design_NoActionBar=0x7f0e0169;

        /**
         * TitlePageIndicator (0x7f0e0171) directly follows the last ThemeOverlay_ value (0x170).
         * TransparentActivity (0x172) and VerticalView (0x173) continue the run, with
         * WaitingDialog filling 0x174 from the static block.
         */
        public static final int TitlePageIndicator=0x7f0e0171;

        public static final int TransparentActivity=0x7f0e0172;

        public static final int VerticalView=0x7f0e0173;

        /**
         * WaitingDialog is the second blank final in Style, assigned 0x7f0e0174. That value lies
         * between VerticalView (0x173) and Widget_AppCompat_ActionBar (0x175). Like TextDialog, it
         * can't be a case label. If it is moved to an inline initializer, its line in the static
         * block must be deleted, because a final field cannot be assigned twice.
         */
        public static final int WaitingDialog;

        public static final int Widget_AppCompat_ActionBar=0x7f0e0175;

        public static final int Widget_AppCompat_ActionBar_Solid=0x7f0e0176;

        public static final int Widget_AppCompat_ActionBar_TabBar=0x7f0e0177;

        public static final int Widget_AppCompat_ActionBar_TabText=0x7f0e0178;

        public static final int Widget_AppCompat_ActionBar_TabView=0x7f0e0179;

        public static final int Widget_AppCompat_ActionButton=0x7f0e017a;

        public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f0e017b;

        public static final int Widget_AppCompat_ActionButton_Overflow=0x7f0e017c;

        public static final int Widget_AppCompat_ActionMode=0x7f0e017d;

        public static final int Widget_AppCompat_ActivityChooserView=0x7f0e017e;

        public static final int Widget_AppCompat_AutoCompleteTextView=0x7f0e017f;

        public static final int Widget_AppCompat_Button=0x7f0e0180;

        /**
         * Widget_AppCompat_ButtonBar (0x7f0e0186) is declared ahead of the Button_ variants 0x181
         * through 0x185, which mirrors the Base_Widget_ ordering above. The two groups otherwise
         * follow the same name order but are separate identifiers.
         */
        public static final int Widget_AppCompat_ButtonBar=0x7f0e0186;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x7f0e0187;

        public static final int Widget_AppCompat_Button_Borderless=0x7f0e0181;

        public static final int Widget_AppCompat_Button_Borderless_Colored=0x7f0e0182;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f0e0183;

        public static final int Widget_AppCompat_Button_Colored=0x7f0e0184;

        public static final int Widget_AppCompat_Button_Small=0x7f0e0185;

        public static final int Widget_AppCompat_CompoundButton_CheckBox=0x7f0e0188;

        public static final int Widget_AppCompat_CompoundButton_RadioButton=0x7f0e0189;

        public static final int Widget_AppCompat_CompoundButton_Switch=0x7f0e018a;

        public static final int Widget_AppCompat_DrawerArrowToggle=0x7f0e018b;

        public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f0e018c;

        public static final int Widget_AppCompat_EditText=0x7f0e018d;

        public static final int Widget_AppCompat_ImageButton=0x7f0e018e;

        public static final int Widget_AppCompat_Light_ActionBar=0x7f0e018f;

        public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f0e0190;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f0e0191;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f0e0192;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f0e0193;

        public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f0e0194;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f0e0195;

        public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f0e0196;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f0e0197;

        public static final int Widget_AppCompat_Light_ActionButton=0x7f0e0198;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f0e0199;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f0e019a;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f0e019b;

        public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f0e019c;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f0e019d;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f0e019e;

        public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f0e019f;

        public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f0e01a0;

        public static final int Widget_AppCompat_Light_PopupMenu=0x7f0e01a1;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f0e01a2;

        public static final int Widget_AppCompat_Light_SearchView=0x7f0e01a3;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f0e01a4;

        public static final int Widget_AppCompat_ListMenuView=0x7f0e01a5;

        public static final int Widget_AppCompat_ListPopupWindow=0x7f0e01a6;

        public static final int Widget_AppCompat_ListView=0x7f0e01a7;

        public static final int Widget_AppCompat_ListView_DropDown=0x7f0e01a8;

        public static final int Widget_AppCompat_ListView_Menu=0x7f0e01a9;

        public static final int Widget_AppCompat_PopupMenu=0x7f0e01aa;

        public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f0e01ab;

        public static final int Widget_AppCompat_PopupWindow=0x7f0e01ac;

        public static final int Widget_AppCompat_ProgressBar=0x7f0e01ad;

        public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f0e01ae;

        public static final int Widget_AppCompat_RatingBar=0x7f0e01af;

        public static final int Widget_AppCompat_RatingBar_Indicator=0x7f0e01b0;

        public static final int Widget_AppCompat_RatingBar_Small=0x7f0e01b1;

        public static final int Widget_AppCompat_SearchView=0x7f0e01b2;

        public static final int Widget_AppCompat_SearchView_ActionBar=0x7f0e01b3;

        public static final int Widget_AppCompat_SeekBar=0x7f0e01b4;

        public static final int Widget_AppCompat_SeekBar_Discrete=0x7f0e01b5;

        public static final int Widget_AppCompat_Spinner=0x7f0e01b6;

        public static final int Widget_AppCompat_Spinner_DropDown=0x7f0e01b7;

        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f0e01b8;

        public static final int Widget_AppCompat_Spinner_Underlined=0x7f0e01b9;

        public static final int Widget_AppCompat_TextView_SpinnerItem=0x7f0e01ba;

        public static final int Widget_AppCompat_Toolbar=0x7f0e01bb;

        public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f0e01bc;

        /**
         * The two Widget_Compat_Notification entries (0x1bd, 0x1be) sit between the last
         * Widget_AppCompat_ value (0x1bc) and the Widget_Design_ run (0x1bf to 0x1c9). They hold
         * their own identifiers even though the names overlap with the
         * TextAppearance_Compat_Notification entries.
         */
        public static final int Widget_Compat_NotificationActionContainer=0x7f0e01bd;

        public static final int Widget_Compat_NotificationActionText=0x7f0e01be;

        public static final int Widget_Design_AppBarLayout=0x7f0e01bf;

        public static final int Widget_Design_BottomNavigationView=0x7f0e01c0;

        public static final int Widget_Design_BottomSheet_Modal=0x7f0e01c1;

        public static final int Widget_Design_CollapsingToolbar=0x7f0e01c2;

        public static final int Widget_Design_CoordinatorLayout=0x7f0e01c3;

        public static final int Widget_Design_FloatingActionButton=0x7f0e01c4;

        public static final int Widget_Design_NavigationView=0x7f0e01c5;

        public static final int Widget_Design_ScrimInsetsFrameLayout=0x7f0e01c6;

        public static final int Widget_Design_Snackbar=0x7f0e01c7;

        public static final int Widget_Design_TabLayout=0x7f0e01c8;

        public static final int Widget_Design_TextInputLayout=0x7f0e01c9;

        /**
         * The lower-case names start here, after every capitalized one, because capitals sort
         * first. They hold the top of the range: anim_activity is 0x7f0e01ca, with bottomRl and
         * chat_text_date_style directly after.
         */
        public static final int anim_activity=0x7f0e01ca;

        public static final int bottomRl=0x7f0e01cb;

        public static final int chat_text_date_style=0x7f0e01cc;

        /**
         * countTv is 0x7f0e01ce, skipping 0x1cd after chat_text_date_style (0x1cc). The next
         * field, lineHorizontal, skips much further, to 0x1d7.
         */
        public static final int countTv=0x7f0e01ce;

        /**
         * lineHorizontal holds 0x7f0e01d7, the highest Style value shown. The range of this class
         * is therefore 0x7f0e0000 to 0x7f0e01d7, with gaps.
         */
        public static final int lineHorizontal=0x7f0e01d7;

        static {
            // This block runs once, when Style is initialized, and gives each blank final its only
            // assignment. A blank final that is declared above but not assigned here fails to
            // compile, and so does one assigned twice. An initializer placed above this block that
            // read Style.TextDialog by qualified name would see 0, because statements run in
            // textual order. None exists now.
            TextDialog=0x7f0e014e;
            // This completes the two assignments this block must make. The value 0x7f0e0174 fits
            // into the run of inline Style values at exactly the gap between VerticalView and
            // Widget_AppCompat_ActionBar.
            WaitingDialog=0x7f0e0174;
        }

    }

    /**
     * Every mipmap value begins with 0x7f0b, from 0x7f0b0000 (app_warning) to 0x7f0b0124
     * (zan_true). Fifteen names are blank and assigned in the static block; all others are
     * compile-time constants. Unlike Style, the later part of this class is not in name order:
     * brirolin_chat_msg_line follows mbase_switch_unpressed because its value is next. Neither
     * order can be assumed.
     */
    public static final class mipmap {
        /**
         * app_warning has a low half of 0x0000, the same as the first entries of Style, layout and
         * color. Only the upper half 0x7f0b marks it as a mipmap identifier.
         */
        public static final int app_warning=0x7f0b0000;

        /**
         * arrow_top is blank and receives 0x7f0b0002 in the static block. 0x7f0b0001 has no field
         * here. Because it is not a constant variable, a switch over mipmap identifiers can use
         * app_warning or back as a case label but not arrow_top or arrows_right.
         */
        public static final int arrow_top;

        public static final int arrows_right;

        /**
         * back is 0x7f0b000a, while arrows_right, the field before it, is 0x7f0b0003. The six
         * values 0x04 through 0x09 are unused in this class.
         */
        public static final int back=0x7f0b000a;

        public static final int back_close=0x7f0b000b;

        public static final int base_loading_up_false=0x7f0b000e;

        public static final int base_loading_up_true=0x7f0b000f;

        public static final int bg_portrait=0x7f0b0010;

        public static final int btn_switch_camera=0x7f0b0011;

        /**
         * chat_cancel_video, chat_cancel_video_text, chat_enter_video and chat_enter_video_text
         * are all blank and take 0x7f0b0014 to 0x7f0b0017. chat_keyboard at 0x18, right after
         * them, is an inline constant. Neighbours can therefore differ in whether they are usable
         * in constant contexts.
         */
        public static final int chat_cancel_video;

        public static final int chat_cancel_video_text;

        public static final int chat_enter_video;

        public static final int chat_enter_video_text;

        public static final int chat_keyboard=0x7f0b0018;

        public static final int chat_more=0x7f0b0019;

        public static final int chat_record=0x7f0b001a;

        /**
         * chat_refused_video, chat_schedule_time, chat_schedule_time_text and chat_test_video_text
         * take 0x7f0b001b to 0x7f0b001e from the static block. chat_record (0x1a) before them and
         * chat_type_art (0x1f) after them are inline constants.
         */
        public static final int chat_refused_video;

        public static final int chat_schedule_time;

        public static final int chat_schedule_time_text;

        public static final int chat_test_video_text;

        /**
         * The seven chat_type_ entries run without gaps from 0x7f0b001f to 0x7f0b0025. For
         * example, chat_type_image is 0x7f0b0021 = chat_type_art + 2, but this arithmetic only
         * reflects the current numbering and is not a rule the code keeps.
         */
        public static final int chat_type_art=0x7f0b001f;

        public static final int chat_type_camera=0x7f0b0020;

        public static final int chat_type_image=0x7f0b0021;

        public static final int chat_type_language=0x7f0b0022;

        public static final int chat_type_plus=0x7f0b0023;

        public static final int chat_type_report=0x7f0b0024;

        public static final int chat_type_service=0x7f0b0025;

        /**
         * consult_right_icon is blank and assigned 0x7f0b0027, leaving 0x26 unused between it and
         * chat_type_service. consult_zan_bar at 0x28 is an inline constant.
         */
        public static final int consult_right_icon;

        public static final int consult_zan_bar=0x7f0b0028;

        public static final int default_banner_image=0x7f0b0029;

        public static final int default_head_doc=0x7f0b002a;

        public static final int default_head_doc_man=0x7f0b002b;

        public static final int default_head_doc_woman=0x7f0b002c;

        /**
         * default_head_pat is blank (0x7f0b002d), while its neighbours default_head_pat_man (0x2e)
         * and default_head_pat_woman (0x2f) are inline constants. Code that chooses among the
         * three with a switch can only list the latter two as case labels.
         */
        public static final int default_head_pat;

        public static final int default_head_pat_man=0x7f0b002e;

        public static final int default_head_pat_woman=0x7f0b002f;

        /**
         * default_image is blank and gets 0x7f0b0030 in the static block. default_image_add
         * follows at 0x31 as an inline constant.
         */
        public static final int default_image;

        public static final int default_image_add=0x7f0b0031;

        /**
         * error_layout_code is 0x7f0b0044. default_image_add, just before it, is 0x31, so the
         * eighteen values 0x32 through 0x43 have no field here. The eight error_layout_ entries
         * then run without gaps to 0x4b.
         */
        public static final int error_layout_code=0x7f0b0044;

        public static final int error_layout_et_delete=0x7f0b0045;

        public static final int error_layout_et_error=0x7f0b0046;

        public static final int error_layout_eye=0x7f0b0047;

        public static final int error_layout_name=0x7f0b0048;

        public static final int error_layout_number=0x7f0b0049;

        public static final int error_layout_phone=0x7f0b004a;

        public static final int error_layout_pwd=0x7f0b004b;

        /**
         * ic_launcher jumps to 0x7f0b006a from error_layout_pwd at 0x4b. ic_novideo follows at
         * 0x6c, leaving 0x6b unused.
         */
        public static final int ic_launcher=0x7f0b006a;

        public static final int ic_novideo=0x7f0b006c;

        public static final int icon_audio_close=0x7f0b006d;

        /**
         * The three icon_audio_level_ entries hold consecutive values 0x6e, 0x6f and 0x70, all
         * compile-time constants. Code that picks one by level should map explicitly rather than
         * add the level to the first value.
         */
        public static final int icon_audio_level_1=0x7f0b006e;

        public static final int icon_audio_level_2=0x7f0b006f;

        public static final int icon_audio_level_3=0x7f0b0070;

        public static final int icon_audio_open=0x7f0b0071;

        public static final int icon_audio_status=0x7f0b0072;

        public static final int icon_audio_status_close=0x7f0b0073;

        public static final int icon_chats=0x7f0b0074;

        public static final int icon_hangup=0x7f0b0075;

        public static final int icon_head_he=0x7f0b0076;

        public static final int icon_head_me=0x7f0b0077;

        public static final int icon_screen_status=0x7f0b0078;

        public static final int icon_users=0x7f0b0079;

        public static final int icon_video_hide=0x7f0b007a;

        public static final int icon_video_show=0x7f0b007b;

        public static final int icon_video_status=0x7f0b007c;

        public static final int icon_video_status_close=0x7f0b007d;

        public static final int image_delete=0x7f0b007e;

        public static final int image_select_default=0x7f0b007f;

        public static final int image_select_false=0x7f0b0080;

        public static final int image_select_file=0x7f0b0081;

        public static final int image_select_true=0x7f0b0082;

        public static final int images_select_camera=0x7f0b0083;

        public static final int launch=0x7f0b0086;

        public static final int line1=0x7f0b0087;

        public static final int loading_failure=0x7f0b0088;

        public static final int loading_fixation=0x7f0b0089;

        public static final int loading_tailor=0x7f0b008a;

        /**
         * The name loagding_empty must be referenced exactly as spelled here. Its value,
         * 0x7f0b008b, directly follows loading_tailor (0x8a).
         */
        public static final int loagding_empty=0x7f0b008b;

        public static final int mbase_home_head_bg=0x7f0b008d;

        public static final int mbase_home_head_info_bg=0x7f0b008e;

        public static final int mbase_home_helper=0x7f0b008f;

        public static final int mbase_home_hos_notice=0x7f0b0090;

        public static final int mbase_home_notice_spot=0x7f0b0091;

        public static final int mbase_home_setting=0x7f0b0092;

        public static final int mbase_home_star=0x7f0b0093;

        public static final int mbase_pay_alibaba=0x7f0b0094;

        public static final int mbase_pay_check=0x7f0b0095;

        public static final int mbase_pay_uncheck=0x7f0b0096;

        public static final int mbase_pay_wei=0x7f0b0097;

        public static final int mbase_record=0x7f0b0098;

        public static final int mbase_switch=0x7f0b0099;

        public static final int mbase_switch_frame=0x7f0b009a;

        public static final int mbase_switch_mask=0x7f0b009b;

        public static final int mbase_switch_pressed=0x7f0b009c;

        public static final int mbase_switch_unpressed=0x7f0b009d;

        /**
         * brirolin_chat_msg_line (0x7f0b009e) follows mbase_switch_unpressed (0x9d) in the file
         * even though its name sorts earlier. In this class, declaration order tracks value here
         * rather than name.
         */
        public static final int brirolin_chat_msg_line=0x7f0b009e;

        /**
         * play_voice_left_1 is 0x7f0b00ed, a jump from 0x9e just above, so 0x9f through 0xec have
         * no field in this class.
         */
        public static final int play_voice_left_1=0x7f0b00ed;

        public static final int play_voice_left_2=0x7f0b00ee;

        /**
         * play_voice_left_3 is blank (0x7f0b00ef) while _1 (0xed) and _2 (0xee) are inline. An
         * array literal of all three still compiles. A switch or annotation that needs all three
         * as constants does not.
         */
        public static final int play_voice_left_3;

        public static final int play_voice_right_1=0x7f0b00f0;

        public static final int play_voice_right_2=0x7f0b00f1;

        /**
         * play_voice_right_3 is blank (0x7f0b00f2), matching the left series: _1 at 0xf0 and _2 at
         * 0xf1 are inline constants.
         */
        public static final int play_voice_right_3;

        public static final int progress_waiting_bg=0x7f0b00f5;

        public static final int push=0x7f0b00f6;

        public static final int radio_off=0x7f0b00f7;

        public static final int radio_on=0x7f0b00f8;

        /**
         * refresh_arrows (0x7f0b0108) and refresh_loading (0x109) follow radio_on (0xf8) after a
         * gap of fifteen values, 0xf9 through 0x107.
         */
        public static final int refresh_arrows=0x7f0b0108;

        public static final int refresh_loading=0x7f0b0109;

        public static final int video=0x7f0b0118;

        public static final int zan_false=0x7f0b0123;

        /**
         * zan_true holds 0x7f0b0124, the highest mipmap value shown. zan_false sits one below it.
         */
        public static final int zan_true=0x7f0b0124;

        static {
            // Assigns the fifteen blank mipmap fields in declaration order, with values rising
            // from 0x7f0b0002 to 0x7f0b00f2. The block runs on the first read of any of these
            // fields, which initializes mipmap. Reading an inline constant such as back does not
            // trigger it.
            arrow_top=0x7f0b0002;
            arrows_right=0x7f0b0003;
            chat_cancel_video=0x7f0b0014;
            chat_cancel_video_text=0x7f0b0015;
            chat_enter_video=0x7f0b0016;
            chat_enter_video_text=0x7f0b0017;
            chat_refused_video=0x7f0b001b;
            chat_schedule_time=0x7f0b001c;
            chat_schedule_time_text=0x7f0b001d;
            chat_test_video_text=0x7f0b001e;
            consult_right_icon=0x7f0b0027;
            default_head_pat=0x7f0b002d;
            default_image=0x7f0b0030;
            // The two series-end values, 0x7f0b00ef and 0x7f0b00f2, are assigned last. Any code
            // that reads play_voice_left_3 during mipmap's own static initialization, before this
            // line, would see 0.
            play_voice_left_3=0x7f0b00ef;
            play_voice_right_3=0x7f0b00f2;
        }

    }

    /**
     * Every layout value begins with 0x7f0a, from 0x7f0a0000 to 0x7f0a015d (view_progress).
     * Twenty-seven names are blank and receive values in the static block. Near
     * brirolin_item_chat_consult the file order follows value rather than name, the same as in
     * mipmap.
     */
    public static final class layout {
        /**
         * This entry has the lowest layout value, low half 0x0000. The abc_ entries that follow
         * run without gaps up to abc_select_dialog_material at 0x7f0a001a.
         */
        public static final int abc_action_bar_title_item=0x7f0a0000;

        public static final int abc_action_bar_up_container=0x7f0a0001;

        public static final int abc_action_bar_view_list_nav_layout=0x7f0a0002;

        public static final int abc_action_menu_item_layout=0x7f0a0003;

        public static final int abc_action_menu_layout=0x7f0a0004;

        public static final int abc_action_mode_bar=0x7f0a0005;

        public static final int abc_action_mode_close_item_material=0x7f0a0006;

        public static final int abc_activity_chooser_view=0x7f0a0007;

        public static final int abc_activity_chooser_view_list_item=0x7f0a0008;

        public static final int abc_alert_dialog_button_bar_material=0x7f0a0009;

        public static final int abc_alert_dialog_material=0x7f0a000a;

        public static final int abc_alert_dialog_title_material=0x7f0a000b;

        public static final int abc_dialog_title_material=0x7f0a000c;

        public static final int abc_expanded_menu_layout=0x7f0a000d;

        public static final int abc_list_menu_item_checkbox=0x7f0a000e;

        public static final int abc_list_menu_item_icon=0x7f0a000f;

        public static final int abc_list_menu_item_layout=0x7f0a0010;

        public static final int abc_list_menu_item_radio=0x7f0a0011;

        public static final int abc_popup_menu_header_item_layout=0x7f0a0012;

        public static final int abc_popup_menu_item_layout=0x7f0a0013;

        public static final int abc_screen_content_include=0x7f0a0014;

        public static final int abc_screen_simple=0x7f0a0015;

        public static final int abc_screen_simple_overlay_action_mode=0x7f0a0016;

        public static final int abc_screen_toolbar=0x7f0a0017;

        public static final int abc_search_dropdown_item_icons_2line=0x7f0a0018;

        public static final int abc_search_view=0x7f0a0019;

        public static final int abc_select_dialog_material=0x7f0a001a;

        /**
         * activity_arrange_time is blank (0x7f0a001c), yet activity_crop right after it is an
         * inline 0x1d. 0x1b is unused between the last abc_ entry and this one.
         */
        public static final int activity_arrange_time;

        public static final int activity_crop=0x7f0a001d;

        /**
         * activity_image_select is 0x7f0a0026, so 0x1e through 0x25 have no field here. After it
         * the next field jumps further, to 0x3c.
         */
        public static final int activity_image_select=0x7f0a0026;

        /**
         * The four activity_mdoc_consult_ layouts are blank: 0x3c, 0x3e, 0x3f and 0x40, with 0x3d
         * unused. Their names, including activtity, must be used exactly as spelled.
         */
        public static final int activity_mdoc_consult_details_layout;

        public static final int activity_mdoc_consult_edit_tag_view;

        public static final int activity_mdoc_consult_pager_activtity;

        public static final int activity_mdoc_consult_video_details_layout;

        /**
         * activity_portrait (0x7f0a0050) and activity_preview (0x51) are inline constants after a
         * gap of fifteen values (0x41 to 0x4f) following the blank mdoc entries.
         */
        public static final int activity_portrait=0x7f0a0050;

        public static final int activity_preview=0x7f0a0051;

        public static final int activity_video_action=0x7f0a0057;

        public static final int activity_video_action_5=0x7f0a0058;

        /**
         * cancel_layout is blank and assigned 0x7f0a0059, right after activity_video_action_5
         * (0x58). 0x5a is unused before design_bottom_navigation_item at 0x5b.
         */
        public static final int cancel_layout;

        /**
         * The design_ layouts run without gaps from 0x5b to 0x68. design_menu_item_action_area
         * here (0x7f0a0061) has the same name as id.design_menu_item_action_area (0x7f08012c). The
         * enclosing class decides which value a reference gets.
         */
        public static final int design_bottom_navigation_item=0x7f0a005b;

        public static final int design_bottom_sheet_dialog=0x7f0a005c;

        public static final int design_layout_snackbar=0x7f0a005d;

        public static final int design_layout_snackbar_include=0x7f0a005e;

        public static final int design_layout_tab_icon=0x7f0a005f;

        public static final int design_layout_tab_text=0x7f0a0060;

        public static final int design_menu_item_action_area=0x7f0a0061;

        public static final int design_navigation_item=0x7f0a0062;

        public static final int design_navigation_item_header=0x7f0a0063;

        public static final int design_navigation_item_separator=0x7f0a0064;

        public static final int design_navigation_item_subheader=0x7f0a0065;

        public static final int design_navigation_menu=0x7f0a0066;

        public static final int design_navigation_menu_item=0x7f0a0067;

        public static final int design_text_input_password_icon=0x7f0a0068;

        /**
         * dialog_not_opened is 0x7f0a006e, five values past design_text_input_password_icon
         * (0x68). footer_loading_small then jumps to 0x77.
         */
        public static final int dialog_not_opened=0x7f0a006e;

        public static final int footer_loading_small=0x7f0a0077;

        public static final int fragment_chats=0x7f0a0078;

        public static final int fragment_users=0x7f0a0079;

        public static final int fragment_video=0x7f0a007a;

        public static final int fragment_video2=0x7f0a007b;

        public static final int item_chat_msg_head=0x7f0a0089;

        /**
         * item_consult2 is blank (0x7f0a008b). The item_consult_ foot layouts around it, at 0x8e
         * and 0x90, are inline constants.
         */
        public static final int item_consult2;

        public static final int item_consult_details_foot_layoutview=0x7f0a008e;

        public static final int item_consult_video_details_foot_layoutview=0x7f0a0090;

        public static final int item_file_image=0x7f0a0093;

        public static final int item_image=0x7f0a009b;

        public static final int item_refresh_chat=0x7f0a00a9;

        public static final int item_refresh_header=0x7f0a00aa;

        /**
         * item_select (0xab) and item_video_consult (0xac) are blank. With item_refresh_header
         * (0xaa) and list_item_chat_left (0xad) they form an unbroken run, so blank and inline
         * fields interleave within consecutive values.
         */
        public static final int item_select;

        public static final int item_video_consult;

        public static final int list_item_chat_left=0x7f0a00ad;

        public static final int list_item_chat_right=0x7f0a00ae;

        public static final int list_item_user=0x7f0a00af;

        public static final int list_item_video=0x7f0a00b0;

        public static final int m_consult_item_consult_content=0x7f0a00b1;

        /**
         * The two m_consult_item_ head layouts are blank (0xb2, 0xb3).
         * m_consult_item_consult_content just above them (0xb1) is an inline constant.
         */
        public static final int m_consult_item_consult_details_head_layout;

        public static final int m_consult_item_consult_video_details_head_layout;

        public static final int mbase_action_bar=0x7f0a00b8;

        public static final int mbase_activity_app_update=0x7f0a00b9;

        public static final int mbase_activity_code=0x7f0a00ba;

        public static final int mbase_activity_pay=0x7f0a00bb;

        public static final int mbase_activity_webview=0x7f0a00bc;

        public static final int mbase_dialog_hint=0x7f0a00bd;

        public static final int mbase_dialog_waiting=0x7f0a00be;

        public static final int mbase_empty_layout=0x7f0a00bf;

        public static final int mbase_item_hos_notice=0x7f0a00c0;

        public static final int mbase_item_keyboard=0x7f0a00c1;

        public static final int mbase_popupview_option_photo=0x7f0a00c2;

        public static final int mbase_tab_doc_card=0x7f0a00c3;

        public static final int mbase_view_images_layout=0x7f0a00c4;

        public static final int mbase_view_list=0x7f0a00c5;

        public static final int mbase_view_list_more=0x7f0a00c6;

        public static final int mbase_view_list_swipe=0x7f0a00c7;

        public static final int mbase_view_rc=0x7f0a00c8;

        public static final int mbase_view_rc_swipe=0x7f0a00c9;

        public static final int mbase_view_sound_state=0x7f0a00ca;

        /**
         * mbses_item_image_add (0xcb) is followed by brirolin_ entries at 0xcc to 0xcf, which are
         * declared after it even though 'b' sorts before 'm'. Only value order is kept here.
         */
        public static final int mbses_item_image_add=0x7f0a00cb;

        /**
         * brirolin_item_chat_consult is blank (0xcc), but its _left (0xcd) and _right (0xce)
         * variants are inline. A switch can list the two variants as cases but not the base
         * layout.
         */
        public static final int brirolin_item_chat_consult;

        public static final int brirolin_item_chat_consult_left=0x7f0a00cd;

        public static final int brirolin_item_chat_consult_right=0x7f0a00ce;

        public static final int brirolin_video_keyboard;

        /**
         * mdoc_consult_action_bar is blank and assigned 0x7f0a00dc, twelve values past
         * brirolin_video_keyboard (0xcf). notification_action then jumps to 0x11b.
         */
        public static final int mdoc_consult_action_bar;

        /**
         * The notification_ layouts run without gaps from 0x11b to 0x129. page_consult fills 0x12a
         * from the static block.
         */
        public static final int notification_action=0x7f0a011b;

        public static final int notification_action_tombstone=0x7f0a011c;

        public static final int notification_media_action=0x7f0a011d;

        public static final int notification_media_cancel_action=0x7f0a011e;

        public static final int notification_template_big_media=0x7f0a011f;

        public static final int notification_template_big_media_custom=0x7f0a0120;

        public static final int notification_template_big_media_narrow=0x7f0a0121;

        public static final int notification_template_big_media_narrow_custom=0x7f0a0122;

        public static final int notification_template_custom_big=0x7f0a0123;

        public static final int notification_template_icon_group=0x7f0a0124;

        public static final int notification_template_lines_media=0x7f0a0125;

        public static final int notification_template_media=0x7f0a0126;

        public static final int notification_template_media_custom=0x7f0a0127;

        public static final int notification_template_part_chronometer=0x7f0a0128;

        public static final int notification_template_part_time=0x7f0a0129;

        /**
         * page_consult is blank (0x7f0a012a), directly after notification_template_part_time
         * (0x129). pager_image at 0x12f is inline.
         */
        public static final int page_consult;

        public static final int pager_image=0x7f0a012f;

        public static final int pic_txt_detail_head=0x7f0a0134;

        public static final int pic_warn_dialog;

        /**
         * pop_cancel_rv, pop_rv, pop_rv_cancel_head, pop_rv_head and pop_rv_item are five
         * consecutive blank entries (0x13c to 0x140). None of them can be a case label.
         */
        public static final int pop_cancel_rv;

        public static final int pop_rv;

        public static final int pop_rv_cancel_head;

        public static final int pop_rv_head;

        public static final int pop_rv_item;

        public static final int refuse_layout;

        public static final int reply_pop_rv;

        public static final int reply_pop_rv_head;

        /**
         * The three select_dialog_ layouts (0x14b to 0x14d) sit right after reply_pop_rv_head
         * (0x14a). select_popup_list (blank, 0x14e) and select_video (inline, 0x14f) follow
         * without gaps.
         */
        public static final int select_dialog_item_material=0x7f0a014b;

        public static final int select_dialog_multichoice_material=0x7f0a014c;

        public static final int select_dialog_singlechoice_material=0x7f0a014d;

        public static final int select_popup_list;

        public static final int select_video=0x7f0a014f;

        public static final int set_price_dialog;

        public static final int support_simple_spinner_dropdown_item=0x7f0a0152;

        public static final int t3room_toolbar_portrait=0x7f0a0153;

        public static final int t3video_view=0x7f0a0154;

        /**
         * tab_consult is blank (0x7f0a0155). support_simple_spinner_dropdown_item (0x152) and the
         * two t3 layouts (0x153, 0x154) lead up to it, and tooltip resumes at 0x158.
         */
        public static final int tab_consult;

        public static final int tooltip=0x7f0a0158;

        public static final int update_version_dialog=0x7f0a0159;

        /**
         * view_progress holds 0x7f0a015d, the highest layout value shown. update_version_dialog
         * before it is 0x159.
         */
        public static final int view_progress=0x7f0a015d;

        static {
            // Gives the twenty-seven blank layout fields their only assignment, in declaration
            // order, with values rising from 0x7f0a001c to 0x7f0a0155. It runs when layout is
            // first initialized, for example on a read of tab_consult. Each blank field above
            // needs exactly one line here.
            activity_arrange_time=0x7f0a001c;
            activity_mdoc_consult_details_layout=0x7f0a003c;
            activity_mdoc_consult_edit_tag_view=0x7f0a003e;
            activity_mdoc_consult_pager_activtity=0x7f0a003f;
            activity_mdoc_consult_video_details_layout=0x7f0a0040;
            cancel_layout=0x7f0a0059;
            item_consult2=0x7f0a008b;
            item_select=0x7f0a00ab;
            item_video_consult=0x7f0a00ac;
            m_consult_item_consult_details_head_layout=0x7f0a00b2;
            m_consult_item_consult_video_details_head_layout=0x7f0a00b3;
            brirolin_item_chat_consult=0x7f0a00cc;
            brirolin_video_keyboard=0x7f0a00cf;
            mdoc_consult_action_bar=0x7f0a00dc;
            page_consult=0x7f0a012a;
            pic_warn_dialog=0x7f0a0135;
            pop_cancel_rv=0x7f0a013c;
            pop_rv=0x7f0a013d;
            pop_rv_cancel_head=0x7f0a013e;
            pop_rv_head=0x7f0a013f;
            pop_rv_item=0x7f0a0140;
            refuse_layout=0x7f0a0148;
            reply_pop_rv=0x7f0a0149;
            reply_pop_rv_head=0x7f0a014a;
            select_popup_list=0x7f0a014e;
            set_price_dialog=0x7f0a0151;
            tab_consult=0x7f0a0155;
        }

    }

    /**
     * Every id value begins with 0x7f08, from action0 (0x7f080009) to write_ll (0x7f080507). This
     * class has the most blank fields: 123 are assigned in its static block. Two names can look
     * alike yet hold unrelated values, so go by the exact name.
     */
    public static final class id {
        /**
         * action0 is the lowest id value, 0x7f080009. 0x7f080000 through 0x7f080008 have no field
         * in this class.
         */
        public static final int action0=0x7f080009;

        public static final int action_back=0x7f08000a;

        public static final int action_bar=0x7f08000b;

        public static final int action_bar_activity_content=0x7f08000c;

        public static final int action_bar_container=0x7f08000d;

        public static final int action_bar_root=0x7f08000e;

        public static final int action_bar_spinner=0x7f08000f;

        public static final int action_bar_subtitle=0x7f080010;

        public static final int action_bar_title=0x7f080011;

        public static final int action_container=0x7f080012;

        public static final int action_context_bar=0x7f080013;

        public static final int action_divider=0x7f080014;

        public static final int action_image=0x7f080015;

        /**
         * action_menu_divider is 0x7f080017, so 0x16 is unused after action_image (0x15). Gaps
         * like this one appear throughout the id values.
         */
        public static final int action_menu_divider=0x7f080017;

        public static final int action_menu_presenter=0x7f080018;

        public static final int action_mode_bar=0x7f080019;

        public static final int action_mode_bar_stub=0x7f08001a;

        public static final int action_mode_close_button=0x7f08001b;

        public static final int action_option=0x7f08001c;

        public static final int action_text=0x7f08001d;

        public static final int action_title=0x7f08001e;

        public static final int actionbar=0x7f08001f;

        public static final int actions=0x7f080020;

        public static final int activity_chooser_view_content=0x7f080022;

        public static final int add=0x7f080024;

        public static final int alertTitle=0x7f080034;

        public static final int always=0x7f080037;

        public static final int async=0x7f08006c;

        public static final int audio_tb=0x7f08006d;

        public static final int auto=0x7f08006e;

        public static final int background_img=0x7f080070;

        /**
         * bank_list_rv (0x71) and bank_name_tv (0x72) are blank, right after background_img
         * (0x70). Code that tests a view's id against them must use if comparisons, because
         * neither is a constant variable.
         */
        public static final int bank_list_rv;

        public static final int bank_name_tv;

        public static final int bar_left_tv;

        /**
         * bar_right2_tv is an inline constant (0x7f08007a). bar_left_tv (0x78), bar_right_tv
         * (0x7b) and bar_title_tv (0x7c) around it are blank. `case ResourceIds.id.bar_right2_tv:`
         * compiles, but the same case with bar_right_tv fails, because a switch label must be a
         * constant expression.
         */
        public static final int bar_right2_tv=0x7f08007a;

        public static final int bar_right_tv;

        public static final int bar_title_tv;

        public static final int beginning=0x7f08007e;

        public static final int blocking=0x7f08007f;

        public static final int bottom=0x7f080081;

        public static final int bottom_lt=0x7f080085;

        public static final int bottom_rl=0x7f080086;

        public static final int btnSend=0x7f080087;

        public static final int btn_all_tv=0x7f080088;

        public static final int btn_left_tv=0x7f080089;

        public static final int btn_right_tv=0x7f08008a;

        public static final int btn_select_video=0x7f08008b;

        public static final int btn_tvs_rl=0x7f08008c;

        public static final int buttonPanel=0x7f08008e;

        public static final int camera_tv=0x7f080096;

        public static final int cancel_action=0x7f080097;

        public static final int cancel_tv;

        public static final int cbUser=0x7f0800a5;

        public static final int center=0x7f0800a6;

        /**
         * chat_enter_video_iv is blank (0x7f0800a9); chat_et just after it (0xaa) is inline. Most
         * chat_ ids from here to chat_video_state_iv are assigned in the static block.
         */
        public static final int chat_enter_video_iv;

        public static final int chat_et=0x7f0800aa;

        public static final int chat_key_board_layout;

        public static final int chat_layout=0x7f0800ad;

        public static final int chat_more_iv;

        public static final int chat_msg_tv=0x7f0800af;

        public static final int chat_popup_in;

        public static final int chat_progressbar=0x7f0800b2;

        public static final int chat_record_tv=0x7f0800b3;

        /**
         * The seven chat_send_ entries from chat_send_art_tv to chat_send_service_tv are blank and
         * take 0xb4 through 0xba. chat_send_tv at 0xbb is inline even though it shares the prefix.
         * The spelling chat_send_iamge_tv must be used as it stands.
         */
        public static final int chat_send_art_tv;

        public static final int chat_send_camera_tv;

        public static final int chat_send_iamge_tv;

        public static final int chat_send_language_tv;

        public static final int chat_send_plus_tv;

        public static final int chat_send_report_tv;

        public static final int chat_send_service_tv;

        public static final int chat_send_tv=0x7f0800bb;

        public static final int chat_type_iv=0x7f0800bd;

        public static final int chat_types_2_ll;

        public static final int chat_video_state_iv;

        public static final int chats_tb=0x7f0800c1;

        public static final int check_detail_tv;

        public static final int checkbox=0x7f0800d1;

        public static final int chosen_hint_tv;

        public static final int chosen_tv;

        public static final int chronometer=0x7f0800d4;

        /**
         * cnsult_tips_news_cv (0xd8) and cnsult_tips_news_tv (0xd9) are blank. The cnsult spelling
         * differs from the consult_ entries below, so a search for "consult" misses them.
         */
        public static final int cnsult_tips_news_cv;

        public static final int cnsult_tips_news_tv;

        public static final int code_context_tv=0x7f0800da;

        public static final int code_iv=0x7f0800db;

        public static final int collapseActionView=0x7f0800dd;

        public static final int commBtnReplyCount;

        public static final int consult_cancel_tv;

        public static final int consult_dept_answer_tv;

        /**
         * consult_details_foot_il (0xe4) and consult_details_head_il (0xe5) are inline, while
         * nearly every other consult_ id is blank. A switch over these ids could list only these
         * two.
         */
        public static final int consult_details_foot_il=0x7f0800e4;

        public static final int consult_details_head_il=0x7f0800e5;

        public static final int consult_finfish_tv;

        public static final int consult_imsge_tv;

        public static final int consult_me_answer_tv;

        public static final int consult_me_refuse_tv;

        public static final int consult_price_tv;

        public static final int consult_see_tv;

        public static final int consult_selected_ll;

        public static final int consult_start_ll;

        public static final int consult_state_ll;

        public static final int consult_state_text_tv;

        public static final int consult_text_tv;

        public static final int consult_time_tv;

        /**
         * consult_unread_tv is 0x7f0800f5. consult_time_tv before it is 0xf3, so 0xf4 has no
         * field. The consult_ run ends with consult_zan_tv at 0xf8.
         */
        public static final int consult_unread_tv;

        public static final int consult_video_date_ll;

        public static final int consult_video_date_tv;

        public static final int consult_zan_tv;

        public static final int container=0x7f080105;

        public static final int content=0x7f080106;

        public static final int contentPanel=0x7f080107;

        public static final int contentTv;

        public static final int content_2_date_tv=0x7f080109;

        public static final int content_date_tv=0x7f08010a;

        public static final int content_et;

        public static final int content_ll=0x7f08010d;

        public static final int content_rt=0x7f08010f;

        public static final int coordinator=0x7f080112;

        public static final int custom=0x7f080118;

        public static final int customPanel=0x7f080119;

        public static final int date_2_tv=0x7f08011d;

        public static final int date_tv=0x7f08011f;

        public static final int decode=0x7f080120;

        public static final int decode_failed=0x7f080121;

        public static final int decode_succeeded=0x7f080122;

        public static final int decor_content_parent=0x7f080123;

        public static final int default_activity_button=0x7f080124;

        public static final int design_bottom_sheet=0x7f08012b;

        public static final int design_menu_item_action_area=0x7f08012c;

        public static final int design_menu_item_action_area_stub=0x7f08012d;

        public static final int design_menu_item_text=0x7f08012e;

        public static final int design_navigation_view=0x7f08012f;

        public static final int dialog_cancel_tv;

        public static final int dialog_content_tv;

        /**
         * dialog_povitive_tv is blank (0x134) and must be written exactly so. dialog_cancel_tv is
         * 0x131, so 0x132 is unused, and dialog_content_tv takes 0x133.
         */
        public static final int dialog_povitive_tv;

        public static final int dialog_title_tv;

        public static final int disableHome=0x7f080137;

        public static final int diseaseNameTv;

        public static final int displayName_ed;

        public static final int doc_response_head_iv;

        public static final int doc_response_name_iv;

        public static final int edit_query=0x7f08017c;

        public static final int empty_tv=0x7f080182;

        public static final int end=0x7f080185;

        public static final int end_padder=0x7f080186;

        public static final int etSend=0x7f08018e;

        public static final int examine_ll;

        public static final int examine_name_tv;

        public static final int examine_project_tv;

        public static final int examine_type_tv;

        public static final int expand_activities_button=0x7f0801a6;

        public static final int expanded_menu=0x7f0801a8;

        public static final int file_name_tv=0x7f0801ad;

        public static final int file_size_tv=0x7f0801ae;

        public static final int fill=0x7f0801af;

        public static final int fixed=0x7f0801b3;

        public static final int foot_load=0x7f0801b4;

        public static final int footer_rl=0x7f0801b6;

        public static final int forever=0x7f0801b7;

        public static final int fs_chats_fragment=0x7f0801b8;

        public static final int fs_toolbar_fragment=0x7f0801b9;

        public static final int fs_users_fragment=0x7f0801ba;

        public static final int fs_video_fragment=0x7f0801bb;

        public static final int fs_video_fragment2=0x7f0801bc;

        public static final int ghost_view=0x7f0801bd;

        public static final int gl_view=0x7f0801be;

        /**
         * home jumps to 0x7f0801fd from gl_view (0x1be). The sixty-two values in between belong to
         * no field in this class.
         */
        public static final int home=0x7f0801fd;

        public static final int homeAsUp=0x7f0801fe;

        public static final int ib_switch_camera=0x7f080224;

        public static final int icon=0x7f080225;

        public static final int icon_group=0x7f080226;

        /**
         * The id_ prefixed names live in the class id, so a full reference reads
         * ResourceIds.id.id_roomid. They run without gaps from 0x228 to 0x239, all inline
         * constants.
         */
        public static final int id_inroomtimer=0x7f080228;

        public static final int id_liverecord_title=0x7f080229;

        public static final int id_lvrec_list=0x7f08022a;

        public static final int id_main_layout=0x7f08022b;

        public static final int id_roomid=0x7f08022c;

        public static final int id_select_video=0x7f08022d;

        public static final int id_t3roomtoolbar=0x7f08022e;

        public static final int id_upcontents=0x7f08022f;

        public static final int id_user_audio=0x7f080230;

        public static final int id_user_audio_level=0x7f080231;

        public static final int id_user_name=0x7f080232;

        public static final int id_user_screen=0x7f080233;

        public static final int id_user_video=0x7f080234;

        public static final int id_userlist_item=0x7f080235;

        public static final int id_users_list=0x7f080236;

        public static final int id_users_num=0x7f080237;

        public static final int id_users_title=0x7f080238;

        public static final int id_videos_list=0x7f080239;

        public static final int ifRoom=0x7f08023b;

        public static final int image=0x7f08023c;

        public static final int image_add_iv=0x7f08023d;

        public static final int image_fl=0x7f08023e;

        public static final int image_gv=0x7f08023f;

        public static final int image_msg_tv=0x7f080240;

        public static final int image_vp=0x7f080241;

        public static final int img_progress=0x7f080243;

        public static final int info=0x7f080247;

        public static final int italic=0x7f08024f;

        /**
         * The five item_card_ ids and the three item_chat_msg_ ids that follow are blank, 0x252
         * through 0x259. item_file_iv at 0x25a is the first inline constant after them.
         */
        public static final int item_card_details_right_tv;

        public static final int item_card_msg_right_tv;

        public static final int item_card_right_rl;

        public static final int item_card_title_right_tv;

        public static final int item_card_title_text_right_tv;

        public static final int item_chat_msg_head_il;

        public static final int item_chat_msg_left_il;

        public static final int item_chat_msg_right_il;

        public static final int item_file_iv=0x7f08025a;

        public static final int item_file_select_iv=0x7f08025b;

        public static final int item_image_iv=0x7f08025d;

        public static final int item_image_select_iv=0x7f08025e;

        public static final int item_image_tv=0x7f08025f;

        public static final int item_left_article_ll;

        public static final int item_left_article_tv;

        /**
         * item_left_hend_iv is blank (0x262). It is written hend, while item_right_hend_iv (0x270)
         * mirrors it. Both must be referenced exactly as spelled.
         */
        public static final int item_left_hend_iv;

        public static final int item_left_msg_iv;

        public static final int item_left_msg_tv;

        public static final int item_left_name_tv;

        public static final int item_left_send_time_tv;

        public static final int item_left_voice_length_tv;

        public static final int item_left_voice_rl;

        public static final int item_left_voice_tv;

        public static final int item_right_article_ll;

        public static final int item_right_article_tv;

        public static final int item_right_hend_iv;

        public static final int item_right_msg_iv;

        public static final int item_right_msg_tv;

        public static final int item_right_name_tv;

        public static final int item_right_progress_rl;

        public static final int item_right_send_fail_tv;

        public static final int item_right_send_time_tv;

        public static final int item_right_voice_length_tv;

        public static final int item_right_voice_rl;

        public static final int item_right_voice_tv;

        public static final int item_send_pb;

        public static final int item_touch_helper_previous_elevation=0x7f08027c;

        /**
         * item_tv is blank (0x27e), two after the inline item_touch_helper_previous_elevation
         * (0x27c). 0x27d has no field here.
         */
        public static final int item_tv;

        public static final int ivHead=0x7f080282;

        public static final int largeLabel=0x7f080284;

        public static final int leave_tb=0x7f080286;

        public static final int left=0x7f080287;

        public static final int level_tv;

        /**
         * line1 is 0x292 and line3 is 0x293. Consecutive values do not mean consecutive name
         * suffixes, since no line2 field exists in this class. mipmap.line1 (0x7f0b0087) is a
         * different identifier.
         */
        public static final int line1=0x7f080292;

        public static final int line3=0x7f080293;

        /**
         * line_view is blank (0x295), between line3 (0x293) and linearLayout (0x296).
         * Style.LineView is a separate identifier in another class.
         */
        public static final int line_view;

        public static final int linearLayout=0x7f080296;

        public static final int listMode=0x7f080297;

        public static final int list_item=0x7f080298;

        public static final int llSend=0x7f08029b;

        public static final int ll_info=0x7f08029c;

        /**
         * lmages_view (0x29d) is an inline constant, and the name must be kept exactly as written.
         */
        public static final int lmages_view=0x7f08029d;

        public static final int ltr=0x7f0802a2;

        public static final int lv;

        public static final int lvChat=0x7f0802a4;

        public static final int masked=0x7f0802a6;

        /**
         * media_actions jumps to 0x2eb from masked (0x2a6), leaving sixty-eight values without a
         * field here.
         */
        public static final int media_actions=0x7f0802eb;

        public static final int message=0x7f0802ec;

        public static final int middle=0x7f0802ee;

        public static final int mini=0x7f0802ef;

        public static final int moneyTv;

        public static final int more_ll=0x7f0802f3;

        public static final int msg_dot_cb;

        public static final int msg_prompt_tv;

        public static final int msg_tv=0x7f0802fb;

        public static final int multiply=0x7f0802fc;

        public static final int nameTv;

        public static final int navigation_header_container=0x7f0802ff;

        public static final int never=0x7f080301;

        public static final int none=0x7f080304;

        public static final int normal=0x7f080305;

        public static final int notification_background=0x7f08030a;

        public static final int notification_main_column=0x7f08030b;

        public static final int notification_main_column_container=0x7f08030c;

        public static final int oldTv;

        /**
         * open_pic_txt_state_tv is blank (0x324). opend_confirm_tv and opend_msg_tv after it are
         * inline (0x328, 0x329), so the three ids can't all be listed as switch cases.
         */
        public static final int open_pic_txt_state_tv;

        public static final int opend_confirm_tv=0x7f080328;

        public static final int opend_msg_tv=0x7f080329;

        public static final int parallax=0x7f080346;

        public static final int parentPanel=0x7f080347;

        public static final int parent_matrix=0x7f080348;

        public static final int pat_ill_edit_tv=0x7f080351;

        public static final int pat_ill_ll;

        public static final int pat_ill_tv;

        public static final int pat_name_tv;

        public static final int pat_num_tv=0x7f080364;

        public static final int pay_hint_tv=0x7f08037c;

        public static final int pay_time_tv=0x7f08037d;

        public static final int pay_tv=0x7f08037e;

        public static final int pay_wx_rb=0x7f08037f;

        public static final int pay_wx_rl=0x7f080380;

        public static final int pay_zfb_rb=0x7f080381;

        public static final int pay_zfb_rl=0x7f080382;

        public static final int photo_more_tv=0x7f080392;

        public static final int photo_tv=0x7f080396;

        /**
         * pic_txt_limit_tv is blank (0x399). pin, just after it (0x39a), is an inline constant.
         */
        public static final int pic_txt_limit_tv;

        public static final int pin=0x7f08039a;

        public static final int pop_list_rv;

        public static final int preview_choose_iv=0x7f0803b6;

        public static final int preview_choose_tv=0x7f0803b7;

        public static final int preview_delete_complete_tv=0x7f0803b8;

        public static final int preview_iv=0x7f0803b9;

        public static final int preview_tv=0x7f0803ba;

        public static final int progress_circular=0x7f0803bc;

        public static final int progress_horizontal=0x7f0803bd;

        public static final int progress_il=0x7f0803be;

        public static final int progress_loading_loading=0x7f0803c0;

        public static final int pure_cyan=0x7f0803c4;

        public static final int pure_teal=0x7f0803c5;

        public static final int pv=0x7f0803c8;

        public static final int quit=0x7f0803cb;

        public static final int radio=0x7f0803cc;

        public static final int random=0x7f0803cd;

        public static final int rc=0x7f0803cf;

        public static final int refresh_arrows_iv=0x7f0803d8;

        public static final int refresh_hint_tv=0x7f0803d9;

        public static final int refresh_msg_tv=0x7f0803db;

        public static final int refresh_progressbar=0x7f0803dc;

        public static final int refresh_time_tv=0x7f0803dd;

        public static final int refuse_tv;

        public static final int restart_preview=0x7f0803e9;

        public static final int right=0x7f0803eb;

        public static final int right_icon=0x7f0803ec;

        public static final int right_side=0x7f0803ed;

        public static final int rl=0x7f0803ee;

        public static final int rtl=0x7f0803f1;

        public static final int rv;

        public static final int save_image_matrix=0x7f0803f4;

        public static final int save_non_transition_alpha=0x7f0803f5;

        public static final int save_scale_type=0x7f0803f6;

        public static final int screen=0x7f0803f8;

        public static final int scrollIndicatorDown=0x7f0803fa;

        public static final int scrollIndicatorUp=0x7f0803fb;

        public static final int scrollView=0x7f0803fc;

        public static final int scrollable=0x7f0803fd;

        public static final int search_badge=0x7f0803fe;

        public static final int search_bar=0x7f0803ff;

        public static final int search_button=0x7f080400;

        public static final int search_close_btn=0x7f080401;

        public static final int search_edit_frame=0x7f080402;

        public static final int search_go_btn=0x7f080403;

        public static final int search_mag_icon=0x7f080404;

        public static final int search_plate=0x7f080405;

        public static final int search_src_text=0x7f080406;

        public static final int search_voice_btn=0x7f080407;

        public static final int select_dialog_listview=0x7f080408;

        /**
         * selected_like_tv (0x40b) and selected_look_tv (0x40c) are blank, directly after the
         * inline select_dialog_listview (0x408) with a small gap of two values.
         */
        public static final int selected_like_tv;

        public static final int selected_look_tv;

        public static final int sexTv;

        public static final int shortcut=0x7f08042c;

        public static final int showCustom=0x7f08042d;

        public static final int showHome=0x7f08042e;

        public static final int showTitle=0x7f08042f;

        public static final int smallLabel=0x7f080433;

        public static final int snackbar_action=0x7f080434;

        public static final int snackbar_text=0x7f080435;

        public static final int sound_cancel_ll=0x7f080437;

        public static final int sound_proceed_ll=0x7f080438;

        public static final int sound_volume_iv=0x7f080439;

        /**
         * space_view is blank (0x43a), one below the inline spacer (0x43b). Style.SpaceView is a
         * style identifier, not this view id.
         */
        public static final int space_view;

        public static final int spacer=0x7f08043b;

        public static final int split_action_bar=0x7f08043d;

        public static final int sr=0x7f08043e;

        public static final int src_atop=0x7f08043f;

        public static final int src_in=0x7f080440;

        public static final int src_over=0x7f080441;

        public static final int start=0x7f080442;

        public static final int state_space_view=0x7f080449;

        public static final int status_bar_latest_event_content=0x7f08044a;

        public static final int submenuarrow=0x7f08044b;

        public static final int submit_area=0x7f08044c;

        public static final int surfaceview=0x7f08044e;

        public static final int swipe_refresh;

        public static final int t3_videoview=0x7f080451;

        public static final int tabMode=0x7f080452;

        public static final int tab_count_tv;

        public static final int tad_tag_tv=0x7f080461;

        public static final int tad_tv;

        /**
         * tag_1_tv to tag_4_tv are blank and consecutive, 0x463 to 0x466. tag_et is also blank
         * (0x468), while tag_status and tag_userId are inline.
         */
        public static final int tag_1_tv;

        public static final int tag_2_tv;

        public static final int tag_3_tv;

        public static final int tag_4_tv;

        public static final int tag_et;

        public static final int tag_status=0x7f08046d;

        public static final int tag_userId=0x7f08046f;

        public static final int temp=0x7f080478;

        public static final int text=0x7f08047a;

        public static final int text2=0x7f08047b;

        public static final int textSpacerNoButtons=0x7f08047c;

        public static final int textSpacerNoTitle=0x7f08047d;

        public static final int text_input_password_toggle=0x7f080481;

        public static final int textinput_counter=0x7f080482;

        public static final int textinput_error=0x7f080483;

        public static final int time=0x7f080484;

        public static final int time_tv=0x7f08048a;

        public static final int title=0x7f08048b;

        public static final int titleDividerNoCustom=0x7f08048c;

        public static final int title_template=0x7f08048f;

        public static final int title_tv=0x7f080490;

        public static final int top=0x7f080492;

        public static final int topPanel=0x7f080493;

        public static final int touch_outside=0x7f080499;

        public static final int transition_current_scene=0x7f08049b;

        public static final int transition_layout_save=0x7f08049c;

        public static final int transition_position=0x7f08049d;

        public static final int transition_scene_layoutid_cache=0x7f08049e;

        public static final int transition_transform=0x7f08049f;

        /**
         * tvDate is blank (0x4a3); tvMessage, tvTime and tvUserName after it are inline (0x4a4 to
         * 0x4a6).
         */
        public static final int tvDate;

        public static final int tvMessage=0x7f0804a4;

        public static final int tvTime=0x7f0804a5;

        public static final int tvUserName=0x7f0804a6;

        public static final int tv_reasons=0x7f0804a7;

        public static final int tv_title=0x7f0804a8;

        public static final int tv_video_info=0x7f0804a9;

        public static final int txt_custom_content=0x7f0804aa;

        public static final int uniform=0x7f0804ad;

        public static final int unrefuse_tv;

        public static final int up=0x7f0804b2;

        public static final int update_msg_tv=0x7f0804b4;

        public static final int update_other_tv=0x7f0804b5;

        public static final int update_pb=0x7f0804b6;

        public static final int update_progress_tv=0x7f0804b7;

        public static final int update_versions_tv=0x7f0804b8;

        public static final int useLogo=0x7f0804c6;

        public static final int username_txt=0x7f0804d9;

        public static final int users_tb=0x7f0804da;

        public static final int version_confirm_tv=0x7f0804dd;

        public static final int version_info_tv=0x7f0804de;

        public static final int version_msg_tv=0x7f0804df;

        public static final int video_bg=0x7f0804e0;

        public static final int video_tb=0x7f0804e6;

        public static final int video_up=0x7f0804ea;

        public static final int video_view1=0x7f0804eb;

        public static final int video_view2=0x7f0804ec;

        public static final int video_view3=0x7f0804ed;

        /**
         * vidoe_data_tv is blank (0x4ee) and must be spelled as written. The video_ ids around it
         * are inline constants.
         */
        public static final int vidoe_data_tv;

        public static final int view_hide_tools=0x7f0804f0;

        public static final int view_offset_helper=0x7f0804f1;

        /**
         * view_pager (0x4f2) and view_pager_indicator (0x4f3) are blank, inserted between the
         * inline view_offset_helper (0x4f1) and view_rv (0x4f4).
         */
        public static final int view_pager;

        public static final int view_pager_indicator;

        public static final int view_rv=0x7f0804f4;

        public static final int view_sl=0x7f0804f5;

        public static final int visible=0x7f0804f6;

        public static final int web_msg_tv=0x7f080500;

        public static final int web_title_ll=0x7f080501;

        public static final int web_title_tv=0x7f080502;

        public static final int web_view=0x7f080503;

        public static final int withText=0x7f080505;

        public static final int wrap_content=0x7f080506;

        /**
         * write_ll is blank and holds 0x7f080507, the highest id value shown. It is the last
         * assignment in the static block below.
         */
        public static final int write_ll;

        static {
            // Assigns all 123 blank id fields, in declaration order, with values rising from
            // 0x7f080071 to 0x7f080507. Adding a blank id above requires one line here, and
            // changing a value here needs no recompilation of callers, because they read the field
            // at run time. Inline values, by contrast, are baked into callers.
            bank_list_rv=0x7f080071;
            bank_name_tv=0x7f080072;
            bar_left_tv=0x7f080078;
            bar_right_tv=0x7f08007b;
            bar_title_tv=0x7f08007c;
            cancel_tv=0x7f080098;
            chat_enter_video_iv=0x7f0800a9;
            chat_key_board_layout=0x7f0800ab;
            chat_more_iv=0x7f0800ae;
            chat_popup_in=0x7f0800b1;
            chat_send_art_tv=0x7f0800b4;
            chat_send_camera_tv=0x7f0800b5;
            chat_send_iamge_tv=0x7f0800b6;
            chat_send_language_tv=0x7f0800b7;
            chat_send_plus_tv=0x7f0800b8;
            chat_send_report_tv=0x7f0800b9;
            chat_send_service_tv=0x7f0800ba;
            chat_types_2_ll=0x7f0800be;
            chat_video_state_iv=0x7f0800bf;
            check_detail_tv=0x7f0800c3;
            chosen_hint_tv=0x7f0800d2;
            chosen_tv=0x7f0800d3;
            cnsult_tips_news_cv=0x7f0800d8;
            cnsult_tips_news_tv=0x7f0800d9;
            commBtnReplyCount=0x7f0800df;
            consult_cancel_tv=0x7f0800e1;
            consult_dept_answer_tv=0x7f0800e2;
            consult_finfish_tv=0x7f0800e6;
            consult_imsge_tv=0x7f0800e8;
            consult_me_answer_tv=0x7f0800e9;
            consult_me_refuse_tv=0x7f0800ea;
            consult_price_tv=0x7f0800ec;
            consult_see_tv=0x7f0800ed;
            consult_selected_ll=0x7f0800ee;
            consult_start_ll=0x7f0800ef;
            consult_state_ll=0x7f0800f0;
            consult_state_text_tv=0x7f0800f1;
            consult_text_tv=0x7f0800f2;
            consult_time_tv=0x7f0800f3;
            consult_unread_tv=0x7f0800f5;
            consult_video_date_ll=0x7f0800f6;
            consult_video_date_tv=0x7f0800f7;
            consult_zan_tv=0x7f0800f8;
            contentTv=0x7f080108;
            content_et=0x7f08010b;
            dialog_cancel_tv=0x7f080131;
            dialog_content_tv=0x7f080133;
            dialog_povitive_tv=0x7f080134;
            dialog_title_tv=0x7f080135;
            diseaseNameTv=0x7f08013c;
            displayName_ed=0x7f080140;
            doc_response_head_iv=0x7f08016a;
            doc_response_name_iv=0x7f08016b;
            examine_ll=0x7f080194;
            examine_name_tv=0x7f080196;
            examine_project_tv=0x7f08019b;
            examine_type_tv=0x7f0801a1;
            item_card_details_right_tv=0x7f080252;
            item_card_msg_right_tv=0x7f080253;
            item_card_right_rl=0x7f080254;
            item_card_title_right_tv=0x7f080255;
            item_card_title_text_right_tv=0x7f080256;
            item_chat_msg_head_il=0x7f080257;
            item_chat_msg_left_il=0x7f080258;
            item_chat_msg_right_il=0x7f080259;
            item_left_article_ll=0x7f080260;
            item_left_article_tv=0x7f080261;
            item_left_hend_iv=0x7f080262;
            item_left_msg_iv=0x7f080263;
            item_left_msg_tv=0x7f080264;
            item_left_name_tv=0x7f080265;
            item_left_send_time_tv=0x7f080266;
            item_left_voice_length_tv=0x7f080267;
            item_left_voice_rl=0x7f080268;
            item_left_voice_tv=0x7f080269;
            item_right_article_ll=0x7f08026e;
            item_right_article_tv=0x7f08026f;
            item_right_hend_iv=0x7f080270;
            item_right_msg_iv=0x7f080271;
            item_right_msg_tv=0x7f080272;
            item_right_name_tv=0x7f080273;
            item_right_progress_rl=0x7f080274;
            item_right_send_fail_tv=0x7f080275;
            item_right_send_time_tv=0x7f080276;
            item_right_voice_length_tv=0x7f080277;
            item_right_voice_rl=0x7f080278;
            item_right_voice_tv=0x7f080279;
            item_send_pb=0x7f08027b;
            item_tv=0x7f08027e;
            level_tv=0x7f08028a;
            line_view=0x7f080295;
            lv=0x7f0802a3;
            moneyTv=0x7f0802f0;
            msg_dot_cb=0x7f0802f5;
            msg_prompt_tv=0x7f0802f7;
            nameTv=0x7f0802fd;
            oldTv=0x7f08031d;
            open_pic_txt_state_tv=0x7f080324;
            pat_ill_ll=0x7f080352;
            pat_ill_tv=0x7f080354;
            pat_name_tv=0x7f08035f;
            pic_txt_limit_tv=0x7f080399;
            pop_list_rv=0x7f0803b4;
            refuse_tv=0x7f0803e0;
            rv=0x7f0803f2;
            selected_like_tv=0x7f08040b;
            selected_look_tv=0x7f08040c;
            sexTv=0x7f080424;
            space_view=0x7f08043a;
            swipe_refresh=0x7f080450;
            tab_count_tv=0x7f080453;
            tad_tv=0x7f080462;
            tag_1_tv=0x7f080463;
            tag_2_tv=0x7f080464;
            tag_3_tv=0x7f080465;
            tag_4_tv=0x7f080466;
            tag_et=0x7f080468;
            tvDate=0x7f0804a3;
            unrefuse_tv=0x7f0804b1;
            vidoe_data_tv=0x7f0804ee;
            view_pager=0x7f0804f2;
            view_pager_indicator=0x7f0804f3;
            write_ll=0x7f080507;
        }

    }

    /**
     * Every drawable value begins with 0x7f07, from 0x7f070006 to 0x7f0700f7. Only four names are
     * blank: bg_round_f1_btn, bg_round_ff_btn, play_voice_left and play_voice_right.
     */
    public static final class drawable {
        /**
         * This entry holds the lowest drawable value, 0x7f070006, so 0x7f070000 through 0x7f070005
         * have no field here. The abc_ entries then run without gaps to 0x7f070058.
         */
        public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;

        public static final int abc_action_bar_item_background_material=0x7f070007;

        public static final int abc_btn_borderless_material=0x7f070008;

        public static final int abc_btn_check_material=0x7f070009;

        public static final int abc_btn_check_to_on_mtrl_000=0x7f07000a;

        public static final int abc_btn_check_to_on_mtrl_015=0x7f07000b;

        public static final int abc_btn_colored_material=0x7f07000c;

        public static final int abc_btn_default_mtrl_shape=0x7f07000d;

        public static final int abc_btn_radio_material=0x7f07000e;

        public static final int abc_btn_radio_to_on_mtrl_000=0x7f07000f;

        public static final int abc_btn_radio_to_on_mtrl_015=0x7f070010;

        public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070011;

        public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070012;

        public static final int abc_cab_background_internal_bg=0x7f070013;

        public static final int abc_cab_background_top_material=0x7f070014;

        public static final int abc_cab_background_top_mtrl_alpha=0x7f070015;

        public static final int abc_control_background_material=0x7f070016;

        public static final int abc_dialog_material_background=0x7f070017;

        public static final int abc_edit_text_material=0x7f070018;

        public static final int abc_ic_ab_back_material=0x7f070019;

        public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001a;

        public static final int abc_ic_clear_material=0x7f07001b;

        public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001c;

        public static final int abc_ic_go_search_api_material=0x7f07001d;

        public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f07001e;

        public static final int abc_ic_menu_cut_mtrl_alpha=0x7f07001f;

        public static final int abc_ic_menu_overflow_material=0x7f070020;

        public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070021;

        public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070022;

        public static final int abc_ic_menu_share_mtrl_alpha=0x7f070023;

        public static final int abc_ic_search_api_material=0x7f070024;

        public static final int abc_ic_star_black_16dp=0x7f070025;

        public static final int abc_ic_star_black_36dp=0x7f070026;

        public static final int abc_ic_star_black_48dp=0x7f070027;

        public static final int abc_ic_star_half_black_16dp=0x7f070028;

        public static final int abc_ic_star_half_black_36dp=0x7f070029;

        public static final int abc_ic_star_half_black_48dp=0x7f07002a;

        public static final int abc_ic_voice_search_api_material=0x7f07002b;

        public static final int abc_item_background_holo_dark=0x7f07002c;

        public static final int abc_item_background_holo_light=0x7f07002d;

        public static final int abc_list_divider_mtrl_alpha=0x7f07002e;

        public static final int abc_list_focused_holo=0x7f07002f;

        public static final int abc_list_longpressed_holo=0x7f070030;

        public static final int abc_list_pressed_holo_dark=0x7f070031;

        public static final int abc_list_pressed_holo_light=0x7f070032;

        public static final int abc_list_selector_background_transition_holo_dark=0x7f070033;

        public static final int abc_list_selector_background_transition_holo_light=0x7f070034;

        public static final int abc_list_selector_disabled_holo_dark=0x7f070035;

        public static final int abc_list_selector_disabled_holo_light=0x7f070036;

        public static final int abc_list_selector_holo_dark=0x7f070037;

        public static final int abc_list_selector_holo_light=0x7f070038;

        public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070039;

        public static final int abc_popup_background_mtrl_mult=0x7f07003a;

        public static final int abc_ratingbar_indicator_material=0x7f07003b;

        public static final int abc_ratingbar_material=0x7f07003c;

        public static final int abc_ratingbar_small_material=0x7f07003d;

        public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003e;

        public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003f;

        public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070040;

        public static final int abc_scrubber_primary_mtrl_alpha=0x7f070041;

        public static final int abc_scrubber_track_mtrl_alpha=0x7f070042;

        public static final int abc_seekbar_thumb_material=0x7f070043;

        public static final int abc_seekbar_tick_mark_material=0x7f070044;

        public static final int abc_seekbar_track_material=0x7f070045;

        public static final int abc_spinner_mtrl_am_alpha=0x7f070046;

        public static final int abc_spinner_textfield_background_material=0x7f070047;

        public static final int abc_switch_thumb_material=0x7f070048;

        public static final int abc_switch_track_mtrl_alpha=0x7f070049;

        public static final int abc_tab_indicator_material=0x7f07004a;

        public static final int abc_tab_indicator_mtrl_alpha=0x7f07004b;

        public static final int abc_text_cursor_material=0x7f07004c;

        public static final int abc_text_select_handle_left_mtrl_dark=0x7f07004d;

        public static final int abc_text_select_handle_left_mtrl_light=0x7f07004e;

        public static final int abc_text_select_handle_middle_mtrl_dark=0x7f07004f;

        public static final int abc_text_select_handle_middle_mtrl_light=0x7f070050;

        public static final int abc_text_select_handle_right_mtrl_dark=0x7f070051;

        public static final int abc_text_select_handle_right_mtrl_light=0x7f070052;

        public static final int abc_textfield_activated_mtrl_alpha=0x7f070053;

        public static final int abc_textfield_default_mtrl_alpha=0x7f070054;

        public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070055;

        public static final int abc_textfield_search_default_mtrl_alpha=0x7f070056;

        public static final int abc_textfield_search_material=0x7f070057;

        public static final int abc_vector_test=0x7f070058;

        /**
         * avd_hide_password is 0x5b. abc_vector_test before it is 0x58, so 0x59 and 0x5a are
         * unused.
         */
        public static final int avd_hide_password=0x7f07005b;

        public static final int avd_show_password=0x7f07005c;

        public static final int banner_circle_icon=0x7f07005d;

        public static final int bg_gray=0x7f07005f;

        public static final int bg_round1_ff_btn=0x7f070060;

        public static final int bg_round_f11_btn=0x7f070061;

        /**
         * bg_round_f1_btn is blank (0x62), bg_round_ff (0x63) is inline, and bg_round_ff_btn
         * (0x64) is blank again. Near-identical names can differ in whether they are compile-time
         * constants.
         */
        public static final int bg_round_f1_btn;

        public static final int bg_round_ff=0x7f070063;

        public static final int bg_round_ff_btn;

        public static final int chat_article_bg=0x7f070068;

        public static final int chat_et_bg=0x7f07006a;

        public static final int chat_examine_gray_left=0x7f07006b;

        public static final int chat_examine_gray_right=0x7f07006c;

        public static final int chat_examine_left=0x7f07006d;

        public static final int chat_examine_right=0x7f07006e;

        public static final int chat_left=0x7f07006f;

        public static final int chat_right=0x7f070070;

        public static final int chat_send_btn=0x7f070071;

        public static final int chatfrom_bg_normal=0x7f070072;

        public static final int chatto_bg_normal=0x7f070073;

        public static final int checked_bg=0x7f070074;

        public static final int circle_select_false=0x7f070075;

        public static final int circle_select_true=0x7f070076;

        public static final int design_bottom_navigation_item_background=0x7f070078;

        public static final int design_fab_background=0x7f070079;

        public static final int design_ic_visibility=0x7f07007a;

        public static final int design_ic_visibility_off=0x7f07007b;

        public static final int design_password_eye=0x7f07007c;

        public static final int design_snackbar_background=0x7f07007d;

        public static final int dialog_bg=0x7f07007e;

        public static final int dialog_not_opened_confirm_bg=0x7f070081;

        public static final int error_layout_bg=0x7f070083;

        public static final int error_layout_bg_false=0x7f070084;

        public static final int error_layout_bg_true=0x7f070085;

        public static final int error_layout_verification_code_bg=0x7f070086;

        public static final int green_4_bg=0x7f07008d;

        public static final int ksw_md_thumb=0x7f070095;

        public static final int login_bg=0x7f070096;

        public static final int login_bg_false=0x7f070097;

        public static final int login_bg_true=0x7f070098;

        public static final int mbase_app_update_bg=0x7f07009c;

        public static final int mbase_pay_bg=0x7f07009d;

        public static final int mbase_pay_check_select=0x7f07009e;

        /**
         * navigation_empty_icon jumps to 0xbe from mbase_pay_check_select (0x9e). Thirty-one
         * values in between have no field in this class.
         */
        public static final int navigation_empty_icon=0x7f0700be;

        public static final int notification_action_background=0x7f0700bf;

        public static final int notification_bg=0x7f0700c0;

        public static final int notification_bg_low=0x7f0700c1;

        public static final int notification_bg_low_normal=0x7f0700c2;

        public static final int notification_bg_low_pressed=0x7f0700c3;

        public static final int notification_bg_normal=0x7f0700c4;

        public static final int notification_bg_normal_pressed=0x7f0700c5;

        public static final int notification_icon_background=0x7f0700c6;

        public static final int notification_template_icon_bg=0x7f0700c7;

        public static final int notification_template_icon_low_bg=0x7f0700c8;

        public static final int notification_tile_bg=0x7f0700c9;

        public static final int notify_panel_notification_icon_bg=0x7f0700ca;

        public static final int option_zan=0x7f0700cb;

        /**
         * play_voice_left (0xcd) and play_voice_right (0xce) are blank and assigned in the static
         * block. option_zan is 0xcb, so 0xcc is unused. mipmap.play_voice_left_1 and the others
         * are separate identifiers in another class.
         */
        public static final int play_voice_left;

        public static final int play_voice_right;

        public static final int progres_circle=0x7f0700cf;

        public static final int progress=0x7f0700d0;

        public static final int progress_indeterminte_layer=0x7f0700d1;

        public static final int progress_indeterminte_layer_refresh=0x7f0700d2;

        public static final int registration_confirm_btn_bg=0x7f0700d5;

        public static final int set_limit_add=0x7f0700d8;

        public static final int sound_cancel=0x7f0700dc;

        public static final int sound_proceed_bg=0x7f0700dd;

        public static final int sound_proceed_phone=0x7f0700de;

        /**
         * The seven sound_volume_ entries are inline constants with consecutive values 0xdf to
         * 0xe5. For example, sound_volume_4 = 0x7f0700df + 3 = 0x7f0700e2. That arithmetic holds
         * only for the current values, so an explicit mapping is safer.
         */
        public static final int sound_volume_1=0x7f0700df;

        public static final int sound_volume_2=0x7f0700e0;

        public static final int sound_volume_3=0x7f0700e1;

        public static final int sound_volume_4=0x7f0700e2;

        public static final int sound_volume_5=0x7f0700e3;

        public static final int sound_volume_6=0x7f0700e4;

        public static final int sound_volume_7=0x7f0700e5;

        public static final int tab_circle_red=0x7f0700ec;

        public static final int tooltip_frame_dark=0x7f0700f1;

        public static final int tooltip_frame_light=0x7f0700f2;

        public static final int video_selector=0x7f0700f4;

        public static final int white_btn=0x7f0700f6;

        /**
         * write_pan holds 0x7f0700f7, the highest drawable value shown. white_btn sits one below.
         */
        public static final int write_pan=0x7f0700f7;

        static {
            // Gives the four blank drawable fields their only assignment. The values rise in
            // declaration order from 0x7f070062 to 0x7f0700ce.
            bg_round_f1_btn=0x7f070062;
            bg_round_ff_btn=0x7f070064;
            play_voice_left=0x7f0700cd;
            play_voice_right=0x7f0700ce;
        }

    }

    /**
     * Every color value begins with 0x7f05, from 0x7f050000 to 0x7f050098. These ints are
     * identifiers of colour entries, not colour values themselves, so a place that expects a
     * packed colour must look the colour up by the identifier. Using the int directly would take
     * the identifier's own bits as the colour. One name, mbaseHomophony1, is blank.
     */
    public static final class color {
        /**
         * DatePickerColor has a low half of 0x0000 and is separate from Style.DatePicker
         * (0x7f0e00b5).
         */
        public static final int DatePickerColor=0x7f050000;

        public static final int abc_background_cache_hint_selector_material_dark=0x7f050001;

        public static final int abc_background_cache_hint_selector_material_light=0x7f050002;

        public static final int abc_btn_colored_borderless_text_material=0x7f050003;

        public static final int abc_btn_colored_text_material=0x7f050004;

        public static final int abc_color_highlight_material=0x7f050005;

        public static final int abc_hint_foreground_material_dark=0x7f050006;

        public static final int abc_hint_foreground_material_light=0x7f050007;

        public static final int abc_input_method_navigation_guard=0x7f050008;

        public static final int abc_primary_text_disable_only_material_dark=0x7f050009;

        public static final int abc_primary_text_disable_only_material_light=0x7f05000a;

        public static final int abc_primary_text_material_dark=0x7f05000b;

        public static final int abc_primary_text_material_light=0x7f05000c;

        public static final int abc_search_url_text=0x7f05000d;

        public static final int abc_search_url_text_normal=0x7f05000e;

        public static final int abc_search_url_text_pressed=0x7f05000f;

        public static final int abc_search_url_text_selected=0x7f050010;

        public static final int abc_secondary_text_material_dark=0x7f050011;

        public static final int abc_secondary_text_material_light=0x7f050012;

        public static final int abc_tint_btn_checkable=0x7f050013;

        public static final int abc_tint_default=0x7f050014;

        public static final int abc_tint_edittext=0x7f050015;

        public static final int abc_tint_seek_thumb=0x7f050016;

        public static final int abc_tint_spinner=0x7f050017;

        public static final int abc_tint_switch_track=0x7f050018;

        public static final int accent_material_dark=0x7f050019;

        public static final int accent_material_light=0x7f05001a;

        public static final int account_login_color=0x7f05001b;

        public static final int all_bg_color=0x7f05001c;

        public static final int background_floating_material_dark=0x7f05001d;

        public static final int background_floating_material_light=0x7f05001e;

        public static final int background_material_dark=0x7f05001f;

        public static final int background_material_light=0x7f050020;

        public static final int bright_foreground_disabled_material_dark=0x7f050021;

        public static final int bright_foreground_disabled_material_light=0x7f050022;

        public static final int bright_foreground_inverse_material_dark=0x7f050023;

        public static final int bright_foreground_inverse_material_light=0x7f050024;

        public static final int bright_foreground_material_dark=0x7f050025;

        public static final int bright_foreground_material_light=0x7f050026;

        public static final int button_material_dark=0x7f050027;

        public static final int button_material_light=0x7f050028;

        public static final int cardview_dark_background=0x7f050029;

        public static final int cardview_light_background=0x7f05002a;

        public static final int cardview_shadow_end_color=0x7f05002b;

        public static final int cardview_shadow_start_color=0x7f05002c;

        /**
         * color00 through colorff take 0x7f05002d to 0x7f05003a in name order, with colorAccent,
         * colorPrimary and colorPrimaryDark slotted between color99 and colorcc because capitals
         * sort before lower case. The characters in these names do not appear in their int values.
         */
        public static final int color00=0x7f05002d;

        public static final int color33=0x7f05002e;

        public static final int color66=0x7f05002f;

        public static final int color88=0x7f050030;

        public static final int color99=0x7f050031;

        public static final int colorAccent=0x7f050032;

        public static final int colorPrimary=0x7f050033;

        public static final int colorPrimaryDark=0x7f050034;

        public static final int colorcc=0x7f050035;

        public static final int colordd=0x7f050036;

        public static final int colorf0=0x7f050037;

        public static final int colorf1=0x7f050038;

        public static final int colorf5=0x7f050039;

        public static final int colorff=0x7f05003a;

        public static final int design_bottom_navigation_shadow_color=0x7f05003b;

        public static final int design_error=0x7f05003c;

        public static final int design_fab_shadow_end_color=0x7f05003d;

        public static final int design_fab_shadow_mid_color=0x7f05003e;

        public static final int design_fab_shadow_start_color=0x7f05003f;

        public static final int design_fab_stroke_end_inner_color=0x7f050040;

        public static final int design_fab_stroke_end_outer_color=0x7f050041;

        public static final int design_fab_stroke_top_inner_color=0x7f050042;

        public static final int design_fab_stroke_top_outer_color=0x7f050043;

        public static final int design_snackbar_background_color=0x7f050044;

        public static final int design_tint_password_toggle=0x7f050045;

        public static final int dim_foreground_disabled_material_dark=0x7f050046;

        public static final int dim_foreground_disabled_material_light=0x7f050047;

        public static final int dim_foreground_material_dark=0x7f050048;

        public static final int dim_foreground_material_light=0x7f050049;

        /**
         * division_line_color is 0x4a and error_color_material is 0x4d, so 0x4b and 0x4c have no
         * field in this class.
         */
        public static final int division_line_color=0x7f05004a;

        public static final int error_color_material=0x7f05004d;

        public static final int foreground_material_dark=0x7f05004e;

        public static final int foreground_material_light=0x7f05004f;

        public static final int green_btn=0x7f050050;

        public static final int highlighted_text_material_dark=0x7f050051;

        public static final int highlighted_text_material_light=0x7f050052;

        public static final int hintWhite=0x7f050053;

        public static final int ksw_md_back_color=0x7f050054;

        public static final int ksw_md_ripple_checked=0x7f050055;

        public static final int ksw_md_ripple_normal=0x7f050056;

        public static final int ksw_md_solid_checked=0x7f050057;

        public static final int ksw_md_solid_checked_disable=0x7f050058;

        public static final int ksw_md_solid_disable=0x7f050059;

        public static final int ksw_md_solid_normal=0x7f05005a;

        public static final int ksw_md_solid_shadow=0x7f05005b;

        public static final int lineVertical=0x7f05005c;

        public static final int liquid=0x7f05005d;

        public static final int material_blue_grey_800=0x7f05005f;

        public static final int material_blue_grey_900=0x7f050060;

        public static final int material_blue_grey_950=0x7f050061;

        public static final int material_deep_teal_200=0x7f050062;

        public static final int material_deep_teal_500=0x7f050063;

        public static final int material_grey_100=0x7f050064;

        public static final int material_grey_300=0x7f050065;

        public static final int material_grey_50=0x7f050066;

        public static final int material_grey_600=0x7f050067;

        public static final int material_grey_800=0x7f050068;

        public static final int material_grey_850=0x7f050069;

        public static final int material_grey_900=0x7f05006a;

        /**
         * mbaseHomophony1 is the only blank color field, assigned 0x7f05006b. That is one above
         * material_grey_900 (0x6a) and one below mbase_card_tab_text (0x6c). It cannot be a case
         * label, while all its neighbours can.
         */
        public static final int mbaseHomophony1;

        public static final int mbase_card_tab_text=0x7f05006c;

        /**
         * meeting is 0x70. mbase_card_tab_text before it is 0x6c, so 0x6d through 0x6f are unused
         * here.
         */
        public static final int meeting=0x7f050070;

        public static final int notice_txt=0x7f050075;

        public static final int notification_action_color_filter=0x7f050076;

        public static final int notification_icon_bg_color=0x7f050077;

        public static final int notification_material_background_media_default_color=0x7f050078;

        public static final int plus_tab_color=0x7f050079;

        public static final int possible_result_points=0x7f05007a;

        public static final int primary_dark_material_dark=0x7f05007b;

        public static final int primary_dark_material_light=0x7f05007c;

        public static final int primary_material_dark=0x7f05007d;

        public static final int primary_material_light=0x7f05007e;

        public static final int primary_text_default_material_dark=0x7f05007f;

        public static final int primary_text_default_material_light=0x7f050080;

        public static final int primary_text_disabled_material_dark=0x7f050081;

        public static final int primary_text_disabled_material_light=0x7f050082;

        public static final int result_view=0x7f050083;

        public static final int ripple_material_dark=0x7f050084;

        public static final int ripple_material_light=0x7f050085;

        public static final int secondary_text_default_material_dark=0x7f050086;

        public static final int secondary_text_default_material_light=0x7f050087;

        public static final int secondary_text_disabled_material_dark=0x7f050088;

        public static final int secondary_text_disabled_material_light=0x7f050089;

        /**
         * switch_thumb_disabled_material_dark is 0x8b, skipping 0x8a after
         * secondary_text_disabled_material_light (0x89).
         */
        public static final int switch_thumb_disabled_material_dark=0x7f05008b;

        public static final int switch_thumb_disabled_material_light=0x7f05008c;

        public static final int switch_thumb_material_dark=0x7f05008d;

        public static final int switch_thumb_material_light=0x7f05008e;

        public static final int switch_thumb_normal_material_dark=0x7f05008f;

        public static final int switch_thumb_normal_material_light=0x7f050090;

        /**
         * tooltip_background_dark is 0x92 and skips 0x91 after switch_thumb_normal_material_light
         * (0x90).
         */
        public static final int tooltip_background_dark=0x7f050092;

        public static final int tooltip_background_light=0x7f050093;

        public static final int transparent=0x7f050094;

        public static final int transparent50=0x7f050095;

        public static final int viewfinder_laser=0x7f050096;

        public static final int viewfinder_mask=0x7f050097;

        /**
         * white holds 0x7f050098, the highest color value shown. As with the other color fields,
         * it is an identifier to resolve, not the colour itself.
         */
        public static final int white=0x7f050098;

        static {
            // Gives mbaseHomophony1 its only assignment. The line runs when color is first
            // initialized by a read of that field, and removing it makes the class fail to
            // compile.
            mbaseHomophony1=0x7f05006b;
        }

    }

}
