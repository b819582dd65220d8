package obbenex.core;

/**
 * Only static members live here, so the selected row is global: one assignment to row changes what
 * every columnN accessor returns, for all callers. The class is abstract, so it cannot be
 * instantiated itself. Because row is protected, it can be set from subclasses and from other
 * classes in obbenex.core.
 */
public abstract class StringTable {

	// index of the currently selected row of the table
	protected static int row;

	
	/* each accessor returns the entry at a fixed column of the selected row */
	public static final String column1() {
		// Both array lookups are bounds-checked by the JVM. A negative row, or one at or past
		// table.length, throws ArrayIndexOutOfBoundsException. A null row array throws
		// NullPointerException. A null entry is handed back to the caller unchanged, with no
		// default substituted.
		return table[row][1];
	}

	/**
	 * Each accessor is static final. A subclass therefore cannot declare a static method with the
	 * same signature, which the compiler rejects. So a lookup such as column2() always reads
	 * table[row][2], whichever subclass name it is called through.
	 */
	public static final String column2() {
		return table[row][2];
	}

	/**
	 * The row is read at call time, not captured earlier. If row changes between two accessor
	 * calls, the two results come from different rows. Callers that need several columns of one
	 * row should read them all before anything reassigns row.
	 */
	public static final String column3() {
		return table[row][3];
	}

	/**
	 * The accessor numbering is not contiguous. Columns 0, 4, 7, 26–29, 40, 58, 72–73, 95, 119,
	 * 131, 151, 171–172, 189–190, 194–198, 200–201, 205, 207 and 213–216 have no accessor here.
	 * They can only be read by indexing table directly.
	 */
	public static final String column5() {
		return table[row][5];
	}

	public static final String column6() {
		return table[row][6];
	}

	public static final String column8() {
		return table[row][8];
	}

	public static final String column9() {
		return table[row][9];
	}

	public static final String column10() {
		return table[row][10];
	}

	public static final String column11() {
		return table[row][11];
	}

	public static final String column12() {
		return table[row][12];
	}

	public static final String column13() {
		return table[row][13];
	}

	public static final String column14() {
		return table[row][14];
	}

	public static final String column15() {
		return table[row][15];
	}

	public static final String column16() {
		return table[row][16];
	}

	public static final String column17() {
		return table[row][17];
	}

	public static final String column18() {
		return table[row][18];
	}

	public static final String column19() {
		return table[row][19];
	}

	public static final String column20() {
		return table[row][20];
	}

	public static final String column21() {
		return table[row][21];
	}

	public static final String column22() {
		return table[row][22];
	}

	public static final String column23() {
		return table[row][23];
	}

	public static final String column24() {
		return table[row][24];
	}

	public static final String column25() {
		return table[row][25];
	}

	/**
	 * The index jumps here from 25 to 30. Columns 26 through 29 are skipped, so an accessor added
	 * for one of them must use the matching literal index.
	 */
	public static final String column30() {
		return table[row][30];
	}

	public static final String column31() {
		return table[row][31];
	}

	public static final String column32() {
		return table[row][32];
	}

	public static final String column33() {
		return table[row][33];
	}

	public static final String column34() {
		return table[row][34];
	}

	/**
	 * The index is carried only by the method name, so the name and the literal index must stay
	 * equal. For example, with row = 2, column35() returns table[2][35]. If row then becomes 3,
	 * the same call returns table[3][35].
	 */
	public static final String column35() {
		return table[row][35];
	}

	public static final String column36() {
		return table[row][36];
	}

	public static final String column37() {
		return table[row][37];
	}

	public static final String column38() {
		return table[row][38];
	}

	public static final String column39() {
		return table[row][39];
	}

	public static final String column41() {
		return table[row][41];
	}

	public static final String column42() {
		return table[row][42];
	}

	public static final String column43() {
		return table[row][43];
	}

	public static final String column44() {
		return table[row][44];
	}

	public static final String column45() {
		return table[row][45];
	}

	public static final String column46() {
		return table[row][46];
	}

	public static final String column47() {
		return table[row][47];
	}

	public static final String column48() {
		return table[row][48];
	}

	public static final String column49() {
		return table[row][49];
	}

	public static final String column50() {
		return table[row][50];
	}

	public static final String column51() {
		return table[row][51];
	}

	public static final String column52() {
		return table[row][52];
	}

	public static final String column53() {
		return table[row][53];
	}

	public static final String column54() {
		return table[row][54];
	}

	public static final String column55() {
		return table[row][55];
	}

	public static final String column56() {
		return table[row][56];
	}

	public static final String column57() {
		return table[row][57];
	}

	public static final String column59() {
		return table[row][59];
	}

	public static final String column60() {
		return table[row][60];
	}

	public static final String column61() {
		return table[row][61];
	}

	public static final String column62() {
		return table[row][62];
	}

	public static final String column63() {
		return table[row][63];
	}

	public static final String column64() {
		return table[row][64];
	}

	public static final String column65() {
		return table[row][65];
	}

	public static final String column66() {
		return table[row][66];
	}

	public static final String column67() {
		return table[row][67];
	}

	public static final String column68() {
		return table[row][68];
	}

	public static final String column69() {
		return table[row][69];
	}

	public static final String column70() {
		return table[row][70];
	}

	public static final String column71() {
		return table[row][71];
	}

	public static final String column74() {
		return table[row][74];
	}

	public static final String column75() {
		return table[row][75];
	}

	public static final String column76() {
		return table[row][76];
	}

	public static final String column77() {
		return table[row][77];
	}

	public static final String column78() {
		return table[row][78];
	}

	public static final String column79() {
		return table[row][79];
	}

	public static final String column80() {
		return table[row][80];
	}

	public static final String column81() {
		return table[row][81];
	}

	public static final String column82() {
		return table[row][82];
	}

	public static final String column83() {
		return table[row][83];
	}

	public static final String column84() {
		return table[row][84];
	}

	public static final String column85() {
		return table[row][85];
	}

	public static final String column86() {
		return table[row][86];
	}

	public static final String column87() {
		return table[row][87];
	}

	public static final String column88() {
		return table[row][88];
	}

	public static final String column89() {
		return table[row][89];
	}

	public static final String column90() {
		return table[row][90];
	}

	public static final String column91() {
		return table[row][91];
	}

	public static final String column92() {
		return table[row][92];
	}

	public static final String column93() {
		return table[row][93];
	}

	public static final String column94() {
		return table[row][94];
	}

	public static final String column96() {
		return table[row][96];
	}

	public static final String column97() {
		return table[row][97];
	}

	public static final String column98() {
		return table[row][98];
	}

	public static final String column99() {
		return table[row][99];
	}

	public static final String column100() {
		return table[row][100];
	}

	public static final String column101() {
		return table[row][101];
	}

	public static final String column102() {
		return table[row][102];
	}

	public static final String column103() {
		return table[row][103];
	}

	public static final String column104() {
		return table[row][104];
	}

	public static final String column105() {
		return table[row][105];
	}

	public static final String column106() {
		return table[row][106];
	}

	public static final String column107() {
		return table[row][107];
	}

	public static final String column108() {
		return table[row][108];
	}

	public static final String column109() {
		return table[row][109];
	}

	public static final String column110() {
		return table[row][110];
	}

	public static final String column111() {
		return table[row][111];
	}

	public static final String column112() {
		return table[row][112];
	}

	public static final String column113() {
		return table[row][113];
	}

	public static final String column114() {
		return table[row][114];
	}

	public static final String column115() {
		return table[row][115];
	}

	public static final String column116() {
		return table[row][116];
	}

	public static final String column117() {
		return table[row][117];
	}

	public static final String column118() {
		return table[row][118];
	}

	public static final String column120() {
		return table[row][120];
	}

	public static final String column121() {
		return table[row][121];
	}

	public static final String column122() {
		return table[row][122];
	}

	public static final String column123() {
		return table[row][123];
	}

	public static final String column124() {
		return table[row][124];
	}

	public static final String column125() {
		return table[row][125];
	}

	public static final String column126() {
		return table[row][126];
	}

	public static final String column127() {
		return table[row][127];
	}

	public static final String column128() {
		return table[row][128];
	}

	public static final String column129() {
		return table[row][129];
	}

	public static final String column130() {
		return table[row][130];
	}

	public static final String column132() {
		return table[row][132];
	}

	public static final String column133() {
		return table[row][133];
	}

	public static final String column134() {
		return table[row][134];
	}

	public static final String column135() {
		return table[row][135];
	}

	public static final String column136() {
		return table[row][136];
	}

	public static final String column137() {
		return table[row][137];
	}

	public static final String column138() {
		return table[row][138];
	}

	public static final String column139() {
		return table[row][139];
	}

	public static final String column140() {
		return table[row][140];
	}

	public static final String column141() {
		return table[row][141];
	}

	public static final String column142() {
		return table[row][142];
	}

	public static final String column143() {
		return table[row][143];
	}

	public static final String column144() {
		return table[row][144];
	}

	public static final String column145() {
		return table[row][145];
	}

	public static final String column146() {
		return table[row][146];
	}

	public static final String column147() {
		return table[row][147];
	}

	public static final String column148() {
		return table[row][148];
	}

	public static final String column149() {
		return table[row][149];
	}

	public static final String column150() {
		return table[row][150];
	}

	public static final String column152() {
		return table[row][152];
	}

	public static final String column153() {
		return table[row][153];
	}

	public static final String column154() {
		return table[row][154];
	}

	public static final String column155() {
		return table[row][155];
	}

	public static final String column156() {
		return table[row][156];
	}

	public static final String column157() {
		return table[row][157];
	}

	public static final String column158() {
		return table[row][158];
	}

	public static final String column159() {
		return table[row][159];
	}

	public static final String column160() {
		return table[row][160];
	}

	public static final String column161() {
		return table[row][161];
	}

	public static final String column162() {
		return table[row][162];
	}

	public static final String column163() {
		return table[row][163];
	}

	public static final String column164() {
		return table[row][164];
	}

	public static final String column165() {
		return table[row][165];
	}

	public static final String column166() {
		return table[row][166];
	}

	public static final String column167() {
		return table[row][167];
	}

	public static final String column168() {
		return table[row][168];
	}

	public static final String column169() {
		return table[row][169];
	}

	public static final String column170() {
		return table[row][170];
	}

	public static final String column173() {
		return table[row][173];
	}

	public static final String column174() {
		return table[row][174];
	}

	public static final String column175() {
		return table[row][175];
	}

	public static final String column176() {
		return table[row][176];
	}

	public static final String column177() {
		return table[row][177];
	}

	public static final String column178() {
		return table[row][178];
	}

	public static final String column179() {
		return table[row][179];
	}

	public static final String column180() {
		return table[row][180];
	}

	public static final String column181() {
		return table[row][181];
	}

	public static final String column182() {
		return table[row][182];
	}

	public static final String column183() {
		return table[row][183];
	}

	public static final String column184() {
		return table[row][184];
	}

	public static final String column185() {
		return table[row][185];
	}

	public static final String column186() {
		return table[row][186];
	}

	public static final String column187() {
		return table[row][187];
	}

	public static final String column188() {
		return table[row][188];
	}

	public static final String column191() {
		return table[row][191];
	}

	public static final String column192() {
		return table[row][192];
	}

	public static final String column193() {
		return table[row][193];
	}

	/**
	 * Columns 194 through 198 have no accessor. The next accessor after column193 reads index 199.
	 */
	public static final String column199() {
		return table[row][199];
	}

	public static final String column202() {
		return table[row][202];
	}

	public static final String column203() {
		return table[row][203];
	}

	public static final String column204() {
		return table[row][204];
	}

	public static final String column206() {
		return table[row][206];
	}

	public static final String column208() {
		return table[row][208];
	}

	public static final String column209() {
		return table[row][209];
	}

	public static final String column210() {
		return table[row][210];
	}

	public static final String column211() {
		return table[row][211];
	}

	public static final String column212() {
		return table[row][212];
	}

	/**
	 * Columns 213 through 216 have no accessor. From 217 onward, every index up to 270 has its own
	 * accessor with no further gaps.
	 */
	public static final String column217() {
		return table[row][217];
	}

	public static final String column218() {
		return table[row][218];
	}

	public static final String column219() {
		return table[row][219];
	}

	public static final String column220() {
		return table[row][220];
	}

	public static final String column221() {
		return table[row][221];
	}

	public static final String column222() {
		return table[row][222];
	}

	public static final String column223() {
		return table[row][223];
	}

	public static final String column224() {
		return table[row][224];
	}

	public static final String column225() {
		return table[row][225];
	}

	public static final String column226() {
		return table[row][226];
	}

	public static final String column227() {
		return table[row][227];
	}

	public static final String column228() {
		return table[row][228];
	}

	public static final String column229() {
		return table[row][229];
	}

	public static final String column230() {
		return table[row][230];
	}

	public static final String column231() {
		return table[row][231];
	}

	public static final String column232() {
		return table[row][232];
	}

	public static final String column233() {
		return table[row][233];
	}

	public static final String column234() {
		return table[row][234];
	}

	public static final String column235() {
		return table[row][235];
	}

	public static final String column236() {
		return table[row][236];
	}

	public static final String column237() {
		return table[row][237];
	}

	public static final String column238() {
		return table[row][238];
	}

	public static final String column239() {
		return table[row][239];
	}

	public static final String column240() {
		return table[row][240];
	}

	public static final String column241() {
		return table[row][241];
	}

	public static final String column242() {
		return table[row][242];
	}

	public static final String column243() {
		return table[row][243];
	}

	public static final String column244() {
		return table[row][244];
	}

	public static final String column245() {
		return table[row][245];
	}

	public static final String column246() {
		return table[row][246];
	}

	public static final String column247() {
		return table[row][247];
	}

	public static final String column248() {
		return table[row][248];
	}

	public static final String column249() {
		return table[row][249];
	}

	public static final String column250() {
		return table[row][250];
	}

	public static final String column251() {
		return table[row][251];
	}

	public static final String column252() {
		return table[row][252];
	}

	public static final String column253() {
		return table[row][253];
	}

	public static final String column254() {
		return table[row][254];
	}

	public static final String column255() {
		return table[row][255];
	}

	public static final String column256() {
		return table[row][256];
	}

	public static final String column257() {
		return table[row][257];
	}

	public static final String column258() {
		return table[row][258];
	}

	public static final String column259() {
		return table[row][259];
	}

	public static final String column260() {
		return table[row][260];
	}

	public static final String column261() {
		return table[row][261];
	}

	public static final String column262() {
		return table[row][262];
	}

	public static final String column263() {
		return table[row][263];
	}

	public static final String column264() {
		return table[row][264];
	}

	public static final String column265() {
		return table[row][265];
	}

	public static final String column266() {
		return table[row][266];
	}

	public static final String column267() {
		return table[row][267];
	}

	public static final String column268() {
		return table[row][268];
	}

	public static final String column269() {
		return table[row][269];
	}

	/**
	 * column270 is the highest index any accessor reads. Every row that row can select needs at
	 * least 271 entries. A shorter row makes this accessor, and any other whose index is past that
	 * row's end, throw ArrayIndexOutOfBoundsException rather than return null.
	 */
	public static final String column270() {
		return table[row][270];
	}
	
	
}
