/*
 * Reformats German wiki text to typographic rules by filling the inherited replacements list with
 * an ordered series of regular-expression rules. The rules fall into three phases. First, links,
 * templates, comments, math and gallery tags, quoted attribute values, addresses, ISBNs, entities,
 * indentation colons and known abbreviations are turned into marker or placeholder text. Then the
 * middle rules fix ellipses, repeated punctuation, coordinates, quotes, dashes, unit spacing and
 * punctuation spacing. Last, every placeholder is turned back; the middle rules only work because
 * protected text no longer looks like digits, periods or spaces.
 */
package telvalia.components;

import java.util.ArrayList;

import telvalia.core.NamedDataSet;

/**
 * Declares no fields of its own; both the constructor and setConfiguration fill the inherited
 * replacements list through createReplacements.
 */
public class ComillaReplacer extends RegExReplacer
{
	/**
	 * A rule's place in this list decides what it sees: a rule placed before the wrapping rules
	 * meets raw markup, and one placed after the restore rules meets final text, such as &nbsp;
	 * instead of ※.
	 */
	private void createReplacements()
	{
		// Starting from a new list means a second call, as from setConfiguration, yields the same
		// rules rather than a doubled list.
		replacements=new ArrayList<>(); 

		// Innenliegende Sequenzen erkennen
		replacements.add(new Replacement(-1, "\\[\\[([^\\]\\|]*)\\]\\]", "WIKI⇨$1⇦WIKI_END"));						// move over wikilinks
		// The label sits between ⇢ and ⇠, outside the ⇨…⇦ segment, so the shielding rules below
		// cover only the target and the label still gets the typographic rules: [[Berlin|die
		// Stadt]] becomes WIKI⇨Berlin⇦WIKI_END⇢die Stadt⇠WIKI_CLOSE.
		replacements.add(new Replacement(-1, "\\[\\[([^\\[\\]]*)\\|([^\\]\\|]*)\\]\\]", "WIKI⇨$1⇦WIKI_END⇢$2⇠WIKI_CLOSE"));			
		// The link text may not contain a space or "]", so a labelled link falls through to the
		// next rule, which splits at the first space into address and label.
		replacements.add(new Replacement(-1, "\\[http:([^\\] ]*)\\]", "HTTP⇨$1⇦HTTP_END"));						// move over http links
		replacements.add(new Replacement(-1, "\\[http:([^\\] ]*) ([^\\]]*)\\]", "HTTP⇨$1⇦HTTP_END⇢$2⇠HTTP_CLOSE"));	
		// Template text may not contain "}", so the wrapped part ends at the first "}}".
		replacements.add(new Replacement(-1, "\\{\\{([^\\}]*)\\}\\}", "TEMPLATE⇨$1⇦TEMPLATE_END"));				// move over templates
		replacements.add(new Replacement(-1, "<!--(.*?)-->", "COMMENT⇨$1⇦COMMENT_END"));						// move over comments
		// The body may span lines through (?:.|\n), and \1 requires the closing tag to match the
		// opening one; the tag name is built into both markers, e.g.
		// TAGmathTAG⇨a+b⇦TAG_ENDmathTAG_END.
		replacements.add(new Replacement(-1, "<(math|gallery)>((?:.|\n)*?)</\\1>", "TAG$1TAG⇨$2⇦TAG_END$1TAG_END"));	// move over tags			
		// The character before "=" is kept, which also rules out "=="; the "=", following spaces
		// and quotes are dropped and written back by the DATAQUOT restore rule, so name = "x y"
		// leaves as name ="x y".
		replacements.add(new Replacement(-1, "([^=])=[ ]*\"(.*?)\"", "$1DATAQUOT⇨$2⇦DATAQUOT_END"));			// move over quots in data
		// Bare addresses outside brackets; excluding ⇦ keeps a match from running into the end
		// marker of a wrapper made above.
		replacements.add(new Replacement(1, "((?:http[^\n\040⇦]*)?www\\.[^\n: ⇦]*\\.[^\n \\.⇦]*(?:/[^\n: ⇦]*)?)", "OTHER⇨$1⇦OTHER_END"));
		// A run without spaces or colons ending in one of the listed top-level domains counts,
		// with an optional path, so example.org/page is wrapped whole.
		replacements.add(new Replacement(1, "((?:http[:]?)?[^\n: ⇦]*\\.(?:de|at|ch|en|us|org|com|info)(?:/[^\n: ⇦]*)?)", "OTHER⇨$1⇦OTHER_END"));						// move over domains
		replacements.add(new Replacement(1, "((?:mailto[^\n ⇦]*)?[^\n ⇦]*@[^\n ⇦]*\\.[^\n \\.⇦]*)", "OTHER⇨$1⇦OTHER_END"));			// move over mail addresses
		replacements.add(new Replacement(1, "(news:[^\n ⇦]+\\.[^\n \\.⇦]+)", "OTHER⇨$1⇦OTHER_END"));										// move over newsgroups
		// punctuations within
		ReplacementGroup shieldedCharactersGroup=new ReplacementGroup(-1);
		// Paired by index: entry x becomes {shieldedCharacterNames[x]IN<marker>}. Each entry is
		// pattern text here and replacement text in the restore loop, so its escaping has to work
		// both ways. Digits are included so the number rules leave links alone.
		String[] shieldedCharacters    = new String[] { " ", "\\.", ",", ";", ":", "!", "\\?", "\\(", "\\)", "/", "\\\\", "\\-", "–", "%", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		String[] shieldedCharacterNames= new String[] { "LZ", "PUNKT","KOMMA", "SEMIKOLON", "DOPPELP", "AUSRUFEZEICHEN", "FRAGEZEICHEN", "RUNDAUF", "RUNDZU", "SLASH", "BACKS", "VIERTELGEVIERTSTRICH", "HALBGEVIERTSTRICH", "PROZENT", "NULL", "EINS", "ZWEI", "DREI", "VIER", "FÜNF", "SECHS", "SIEBEN", "ACHT", "NEUN" };
		// Stops at the shorter array, so a character added without a name is not shielded. Names
		// and marker words contain none of the shielded characters; otherwise a later iteration,
		// such as a digit rule, would rewrite part of an earlier placeholder.
		for(int x=0;x<shieldedCharacters.length&&x<shieldedCharacterNames.length;x++)
		{
		  // Each match rewrites one occurrence in a segment opening with a marker and ⇨; the
		  // greedy prefix makes it the last one before the next arrow. Trace for space, then digit
		  // 2: WIKI⇨Berlin 2⇦ becomes WIKI⇨Berlin{LZINWIKI}2⇦, later
		  // WIKI⇨Berlin{LZINWIKI}{ZWEIINWIKI}⇦.
		  shieldedCharactersGroup.add(new Replacement(-1, "(WIKI|HTTP|TEMPLATE|COMMENT|TAG[^⇨⇦]+TAG|DATAQUOT|OTHER)⇨([^⇦⇨]*)"+shieldedCharacters[x]+"([^⇦⇨]*)([⇦⇨])", "$1⇨$2{"+shieldedCharacterNames[x]+"IN$1}$3$4"));
		  // Counterpart keyed on the segment ending at an end marker, so its placeholders carry
		  // the end name, e.g. {PUNKTINOTHER_END}.
		  shieldedCharactersGroup.add(new Replacement(-1, "([⇦⇨])([^⇦⇨]*)"+shieldedCharacters[x]+"([^⇦⇨]*)⇦(WIKI_END|HTTP_END|TEMPLATE_END|COMMENT_END|TAG_END[^⇨⇦]+TAG_END|DATAQUOT_END|OTHER_END)", "$1$2{"+shieldedCharacterNames[x]+"IN$4}$3⇦$4"));
		}
		replacements.add(shieldedCharactersGroup);
		// Einrückungsdoppelpunkte am Zeilenanfang schützen
		replacements.add(new Replacement(-1, "^((?::|\\{EINRÜCKDOPPELPUNKT\\})*):", "$1{EINRÜCKDOPPELPUNKT}"));
		// sonderzeichen
		replacements.add(new Replacement(-1, "&nbsp;", "※"));
		// Runs after &nbsp; has become ※, so that entity is not wrapped here. Wrapping keeps an
		// entity's ";" away from the punctuation rules. "&quot;" becomes HTML{quot}LMTH, which the
		// coordinate rule accepts as a seconds mark.
		replacements.add(new Replacement(-1, "&([^ ;\\}]+);", "HTML{$1}LMTH"));
		// Separators may be hyphen, space, period or comma: "ISBN: 3 12 345678 9" becomes
		// ISBN3WEITER12WEITER345678WEITER9NBSI, which no number or dash rule touches, and returns
		// as "ISBN 3-12-345678-9".
		replacements.add(new Replacement(-1, "ISBN[:]?[ ]?([0-9]+) ?[\\- .,] ?([0-9]+) ?[\\- .,] ?([0-9]+) ?[\\- .,] ?([0-9X]+)", "ISBN$1WEITER$2WEITER$3WEITER$4NBSI"));

		// ABK{…}KBA placeholders hide an abbreviation's periods: without them the
		// period-before-capital rule would turn B.C. into B. C., and the dash rules, which treat a
		// period as a sentence end, would split a sentence at the abbreviation.
		ReplacementGroup abbreviationsGroup=new ReplacementGroup(1);
		
		ReplacementGroup spacedAbbreviationsGroup=new ReplacementGroup(1,"gesch. LZ bei Abk.");
		ReplacementGroup looseAbbreviationsGroup=new ReplacementGroup(1,"Abk.");

		// Abkürzungen vorbereiten
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
				             "ÄÖÜß0-9])B\\.C\\.([^a-zA-Zaöü"+
				             "ÄÖÜß0-9]|$)", "$1ABK{beforechrist}KBA$2"
				             ));
		// The ※ forms match abbreviations written with &nbsp;, which was already turned into ※
		// above.
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
				             "ÄÖÜß0-9])d\\.※h\\.([^a-zA-Zaöü" +
				             "ÄÖÜß0-9]|$)", "$1ABK{dasheißt}KBA$2" 
				             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])etc\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{et_cetera}KBA$2" 
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])e\\.※V\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{eingetragenerverein}KBA$2" 
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])\\.NET([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{dotnet}KBA$2"
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\.※a\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{undandere}KBA$2"
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\.※v\\.※a\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{undvieleandere}KBA$2"
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\.※Ä\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{undähnliches}KBA$2"
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])U\\.S\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{unitedstates}KBA$2"
			             ));
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])z\\.※B\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{zumbeispiel}KBA$2"
			             ));
		// The boundary class before S keeps it from matching inside a word, so "IS." is left alone
		// while a lone "S." becomes the page placeholder.
		abbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])S\\.([^a-zA-Zaöü" +
			             "ÄÖÜß0-9]|$)", "$1ABK{seite}KBA$2"
			             ));
		replacements.add(abbreviationsGroup);

		// geschützter LZ bei Abkürzungen mit mehreren Wörtern
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
				             "ÄÖÜß0-9])d\\. h\\.([^a-zA-Zaöü"+
				             "ÄÖÜß0-9]|$)", "$1ABK{dasheißt}KBA$2", "„d. h.“",1));
		// Spaced forms are hidden as well. The restore step writes them with ※, so "z. B." leaves
		// as "z.&nbsp;B.".
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])e\\. V\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{eingetragenerverein}KBA$2", "„e. V.“",1));
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\. a\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undandere}KBA$2", "„u. a.“",1));
		// Either separator is accepted at each gap, so a mixed form such as "u. v.※a." also
		// matches.
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\.[※ ]v\\.[※ ]a\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undvieleandere}KBA$2", "„u. v. a.“",1));
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u\\. Ä\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undähnliches}KBA$2", "„u. Ä.“",1));
		spacedAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])z\\. B\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{zumbeispiel}KBA$2", "„z. B.“",1));
		replacements.add(spacedAbbreviationsGroup);

		// geschützter radikaler LZ bei Abkürzungen mit mehreren Wörtern
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
				             "ÄÖÜß0-9])d[\\.]?[ ※]?h\\.([^a-zA-Zaöü"+
				             "ÄÖÜß0-9]|$)", "$1ABK{dasheißt}KBA$2", "„d. h.“",4));
		// Every period and gap is optional, so "etc", "e.t.c." and "e t c" all become the
		// placeholder and leave as "etc.".
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])e[\\.]?[ ※]?t[\\.]?[ ※]?c[\\.]?([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{et_cetera}KBA$2", "„etc.“",4));
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])e\\.[ ※]?V\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{eingetragenerverein}KBA$2", "„e. V.“",4));
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u[\\.]?[ ※]?a\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undandere}KBA$2", "„u. a.“",4));
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u[\\.]?[ ※]?v[\\.]?[ ※]?a\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undvieleandere}KBA$2", "„u. v. a.“",4));
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])u[\\.]?[ ※]?[äÄ]\\.([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{undähnliches}KBA$2", "„u. Ä.“",4));
		// For "zB " the pattern takes z, no period, no gap, B, no period, then the space as $2;
		// after restore the text reads "z.&nbsp;B. ".
		looseAbbreviationsGroup.add(new Replacement(1,"(^|[^a-zA-Zaöü" +
			             "ÄÖÜß0-9])z[\\.]?[ ※]?B[\\.]?([^a-zA-Zaöü"+
			             "ÄÖÜß0-9]|$)", "$1ABK{zumbeispiel}KBA$2", "„z. B.“",4));
		replacements.add(looseAbbreviationsGroup);
		
		
		// weitere Ersetzungen
		replacements.add(new Replacement(-1, "\\.\\.\\.", "…", "Auslassungspunkte", 2));
		// Only repeats of the same mark collapse: "!!!" becomes "!" while "?!" stays.
		replacements.add(new Replacement(-1, "([\\.,;:!\\?])(\\1)+", "$1", "mehrfache Satzzeichen", 4));
		// Trace for 52° 31' 12": $1=52, $2=31, $3=12, giving 52°※31′※12″; each number may carry a
		// decimal part or a vulgar fraction character.
		replacements.add(new Replacement(-1, "([0-9]+(?:[\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]|[,\\.][0-9]+)?)[ ※]*°[ ※]*([0-9]+(?:[\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]|[,\\.][0-9]+)?)[ ※]*['′][ ※]*([0-9]+(?:[\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]|[,\\.][0-9]+)?)[ ※]*(?:[\"“″]|HTML\\{quot\\}LMTH)", "$1°※$2′※$3″", "Koordinaten", 5));
		// Runs after the three-part rule so a full coordinate is not split; 12° 30' becomes
		// 12°※30′.
		replacements.add(new Replacement(-1, "([0-9]+(?:[\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]|[,\\.][0-9]+)?)[ ※]*°[ ※]*([0-9]+(?:[\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]|[,\\.][0-9]+)?)[ ※]*['′]", "$1°※$2′", "Koordinaten", 5));
		// The space before ° is dropped only when a space or punctuation follows: "45 °," becomes
		// "45°,".
		replacements.add(new Replacement(-1, "([0-9\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]) °([ ※\\-–\\.,;:!?])", "$1°$2", "Grad", 3));
		// An apostrophe or prime after a digit becomes a prime with the space before it removed,
		// so "5 ' " becomes "5′ ".
		replacements.add(new Replacement(-1, "([0-9\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]) ?[\\'′]([ ※\\-–\\.,;:!?])", "$1′$2", "Gradminuten", 3));
		// The prefix back to the last line start, sentence end or "(" may not contain a straight
		// quote, so in "er sagte "Kapitel 3". " the closing quote is left for the quote rules,
		// while "Ein 12" Rohr" gets 12″.
		replacements.add(new Replacement(-1, "([\n\\.!\\?\\(][^\"\n\\.!?)]+)([0-9\u00bd\u2153\u2154\u00bc\u00be\u2155\u2156\u2157\u2158\u2159\u215a\u215b\u215c\u215d\u215e]) ?(\"|″)([ ※\\-–\\.,;:!\\?])", "$1$2″$4", "Zoll/Gradsekunden", 3));
		// Runs before the straight-pair rule, so in „a" "b" the first closing quote pairs with „
		// instead of the middle two quotes pairing up.
		replacements.add(new Replacement(-1, "„([^“\"]*)\"", "„$1“", "Anführungszeichen", 4));
		// Both quotes must be straight with no typographic quote between, so "Wort" becomes
		// „Wort“.
		replacements.add(new Replacement(-1, "\"([^\"„“]*)\"", "„$1“", "Anführungszeichen", 4));
		// Bis-Striche
		replacements.add(new Replacement(-1, "\\[\\[([0-9]{1,4})\\]\\]( |※)?-( |※)?\\[\\[([0-9]{1,4})\\]\\]", "[[$1]]–[[$4]]", "Bis-Strich", 4));
		// The left number has exactly one digit and the right at least as many, with no digit or
		// dash outside either: "in 5-10 Tagen" gets an en dash, "10-5" does not match, and "1-2-3"
		// stays because a hyphen follows the 2.
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{1}[°′″]?)( |※)?-( |※)?([0-9]{1,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		// Same scheme for left numbers of two to nine digits; " 1914 - 1918 " becomes " 1914–1918
		// " through the four-digit rule.
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{2}[°′″]?)( |※)?-( |※)?([0-9]{2,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{3}[°′″]?)( |※)?-( |※)?([0-9]{3,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{4}[°′″]?)( |※)?-( |※)?([0-9]{4,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{5}[°′″]?)( |※)?-( |※)?([0-9]{5,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{6}[°′″]?)( |※)?-( |※)?([0-9]{6,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{7}[°′″]?)( |※)?-( |※)?([0-9]{7,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{8}[°′″]?)( |※)?-( |※)?([0-9]{8,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		replacements.add(new Replacement(-1, "([^0-9–\\-])([0-9]{9}[°′″]?)( |※)?-( |※)?([0-9]{9,}[°′″]?)([^0-9–\\-])", "$1$2–$5$6", "Bis-Strich", 4));
		// Strichsetzung
		ReplacementGroup dashesGroup=new ReplacementGroup(1,"Gedankenstriche");
		// Satzteil, eingeschobener Satzteil zwischen zwei Strichen, restlicher Satz
		dashesGroup.add(new Replacement(-1,	
		         "(^|[\n\\.!\\?]"+")(" +
				 "(?:[^\n\\-–—\\.!\\?]|"+
				 "[^ ※\\-][\\-–]|"+
				 "[\\-–][^ ※\\-])+"+
				 "(?:[^※ ]))"+
				 "(?:[※ ]+(?:[\\-–]|\\-\\-|—)[※ ]+|"+
				 "[※ ]*—[※ ]*)((?:[^※ ])"+
				 "(?:[^\n\\-–—\\.!\\?]|"+
				 "[^ ※\\-][\\-–]|"+
				 "[\\-–][^ ※\\-])+(?:[^※ ]))(?:[※ ]+"+
				 "(?:[\\-–]|\\-\\-|—)[※ ]+|"+
				 "[※ ]*—[※ ]*)((?:[^※ ])"+
				 "(?:[^\n\\-–—\\.!\\?]|"+
				 "[^ ※\\-][\\-–]|"+
				 "[\\-–][^ ※\\-])+)(([\n\\.!\\?])|$)", "$1$2 –※$3※– $4$5", "einschließend", 5
			               ));
		// wie oben, aber mit Komma oder Semikolon nach dem zweiten Strich
		dashesGroup.add(new Replacement(-1, "(^|[\n\\.!\\?]"+")(" +
				               "(?:[^\n\\-–—\\.!\\?]|"+
				               "[^ ※\\-][\\-–]|"+
				               "[\\-–][^ ※\\-])+(?:[^※ ])"+
				               ")(?:[※ ]+(?:[\\-–]|\\-\\-|—)[※ ]+"+
				               "|[※ ]*—[※ ]*)((?:[^※ ])"+
				               "(?:[^\n\\-–—\\.!\\?]|"+
				               "[^ ※\\-][\\-–]|"+
				               "[\\-–][^ ※\\-])+(?:[^※ ]))"+
				               "(?:[※ ]+(?:[\\-–]|\\-\\-|—)[※ ]*|"+
				               "[※ ]*—[※ ]*)([,;])[ ]*"+
				               "((?:[^※ ])(?:[^\n\\-–—\\.!\\?]|"+
				               "[^ ※\\-][\\-–]|"+ 
				               "[\\-–][^ ※\\-])+)(([\n\\.!\\?])|$)", 
				               "$1$2 –※$3※–$4 $5$6", "einschließend", 5
				               ));
		// A spaced "-" or "--" between two non-space characters becomes an en dash with ordinary
		// spaces: "a - b" becomes "a – b".
		dashesGroup.add(new Replacement(-1, "([^ ])[ ]+(-|--)[ ]+([^ ])", "$1 – $3", "einfach", 4));
		// The group's first rule handles a clause between two dashes: "Er kam - wie immer - zu
		// spät." becomes "Er kam –※wie immer※– zu spät."; the second handles a comma or semicolon
		// right after the closing dash. Hyphens attached to a word stay inside the parts.
		replacements.add(dashesGroup);

		// SI-Einheiten
		replacements.add(new Replacement(-1, "([fpn\u00b5mdchkMGT]|)([mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)([²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|) {0,}/ {0,}([fpn\u00b5mdchkMGT]|)([mgshlNJ⇦CA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)([²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|)", "$1$2$3/$4$5$6", "Einheitenquotient", 3));						// remove spaces in si units fractions
		replacements.add(new Replacement(-1, "([fpn\u00b5mdchkMGT]|)([mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)([²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|) {0,}/ {0,}([%‰‱]|°C)", "$1$2$3/$4", "Einheitenquotient", 3));						// remove spaces in si units fractions (Var 2)
		replacements.add(new Replacement(-1, "([%‰‱]|°C) {0,}/ {0,}([fpn\u00b5mdchkMGT]|)([mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)([²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|)", "$1/$2$3$4", "Einheitenquotient", 3));						// remove spaces in si units fractions (Var 3)
		// The four fraction rules cover unit/unit, unit/percent-or-°C, percent-or-°C/unit and
		// percent-or-°C on both sides.
		replacements.add(new Replacement(-1, "([%‰‱]|°C) {0,}/ {0,}([%‰‱]|°C)", "$1/$2", "Einheitenquotient", 3));										// remove spaces in si units fractions (Var 4)
		// geschützter LZ zwischen Zahl und Einheit
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
				           "ÄÖÜß0-9])([0-9]+) {0,}((?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|))([^a-zA-Zäöü" +
				           "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
				           ));
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
                   		   "ÄÖÜß0-9])([0-9]+) {0,}([%‰‱]|°C)([^a-zA-Zäöü" +
			               "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
			               ));
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
           		           "ÄÖÜß0-9])([0-9]+) {0,}((?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|)/(?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|))([^a-zA-Zäöü" +
            		           "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
            		           ));
		
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
		                   "ÄÖÜß0-9])([0-9]+) {0,}((?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|)/(?:[%‰‱]|°C))([^a-zA-Zäöü" +
	                   "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
	                   ));
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
	                       "ÄÖÜß0-9])([0-9]+) {0,}((?:[%‰‱]|°C)/(?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|))([^a-zA-Zäöü" +
		                   "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
		                   ));

		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
	                       "ÄÖÜß0-9])([0-9]+) {0,}((?:[%‰‱]|°C)/(?:[%‰‱]|°C))([^a-zA-Zäöü" +
		                   "ÄÖÜß0-9\\-]|$)", "$1$2※$3$4", "gesch. LZ vor Einheit", 3    
		                   ));		

		// Handles a number before a wikilink whose label is a unit: "5 [[Kilogramm|kg]]", already
		// wrapped, gets ※ between 5 and the marker.
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
                           "ÄÖÜß0-9])([0-9]+) {0,}(WIKI⇨[^⇦]*⇦WIKI_END⇢(?:[fpn\u00b5mdchkMGT]|)(?:[mgshlNJCA\u03a9VKTFWJSHB]|Hz|bit|Wb|eV|Pa|Sv|Gy|lx|lm|cd)(?:[²³⁴⁵⁶⁷⁸⁹]|<sup>[0-9]+</sup>|)⇠WIKI_CLOSE)", "$1$2※$3", "gesch. LZ vor Einheit", 3));
		replacements.add(new Replacement(-1, "(^|[^a-zA-Zäöü" +
	                       "ÄÖÜß0-9])([0-9]+) {0,}(WIKI⇨[^⇦]*⇦WIKI_END⇢(?:[%‰‱]|°C)⇠WIKI_CLOSE)", "$1$2※$3", "gesch. LZ vor Einheit", 3));
		//geschützter LZ vor Seitenzahl
		replacements.add(new Replacement(-1, "([ \\(])S[ ]*([0-9]+[ ]*[f]*(?:[ \\.,\\)\\–]|$))", "$1ABK{seite}KBA※$2", "Seitenzahl", 4));

		// LZ bei Satzzeichen
		ReplacementGroup punctuationSpacesGroup=new ReplacementGroup(1,"LZ bei Satzzeichen");
		// A letter or digit before the mark needs a letter after it, and the rule at 257 needs a
		// letter before it, so "Wort,und" becomes "Wort, und" while the decimal "3,5" stays.
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9\\)\\]])[ ]?([,;:!\\?])([a-zA-ZäöüÄÖÜß])", "$1$2 $3", 2));
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9\\)\\]])[ ]?([\\.])([A-ZÄÖÜ])", "$1$2 $3", 2));
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß\\)\\]])[ ]?([,;:!\\?])([a-zA-ZäöüÄÖÜß0-9])", "$1$2 $3", 2));
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß\\)\\]])[ ]?([\\.])([A-ZÄÖÜ0-9])", "$1$2 $3", 2));
		// Writes the mark followed by its own space and the captured space, so "Wort , und" first
		// becomes "Wort,  und"; the multiple-space rule later reduces it.
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9)\\]]) ([\\.,;:!\\?])([ \n])", "$1$2 $3", 2));
		// Digits before the space are excluded here, so "Nr. 5 ." keeps its space.
		punctuationSpacesGroup.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß)\\]]) ([\\.,;:!\\?])", "$1$2", 2));
		replacements.add(punctuationSpacesGroup);
		// Removes a space before a sentence mark that closes a quotation: "Ende .“" becomes
		// "Ende.“".
		replacements.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9)\\]]) ([\\.!\\?]) ?“", "$1$2“", "LZ bei Satzzeichen in Zitat", 2));
		// LZ bei Klammern
		replacements.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9]) {0,}[\\(] {0,}([^\\)…\\? ]{1,} [^\\)…\\? ]{0,}[^\\)…\\? \\-]|[^\\)…\\? ]{1,} [^\\)…\\? ]{0,}\\?|[^\\) ][^\\)]{0,} [^\\)]{0,}[^\\) \\-]) {0,}[\\)] {0,}([A-Za-zäöüÄÖÜß0-9])", "$1 ($2) $3", "LZ bei Klammern", 2));
		// Same, with punctuation after the bracket: "Wort( a b )." becomes "Wort (a b).".
		replacements.add(new Replacement(-1, "([A-Za-zäöüÄÖÜß0-9]) {0,}[\\(] {0,}([^\\)…\\? ]{1,} [^\\)…\\? ]{0,}[^\\)…\\? \\-]|[^\\)…\\? ]{1,} [^\\)…\\? ]{0,}\\?|[^\\) ][^\\)]{0,} [^\\)]{0,}[^\\) \\-]) {0,}[\\)] {0,}([\\.,;:!\\?])", "$1 ($2)$3", "LZ bei Klammern", 2));
		// mehrfache LZ entfernen
		replacements.add(new Replacement(-1, " {2,}", " ", "mehrfache LZ", 2));
		// LZ am Zeilenende
		replacements.add(new Replacement(-1, " \n", "\n", "LZ am Zeilenende"));
		// Covers a trailing space that has no newline after it.
		replacements.add(new Replacement(-1, " $", "", "LZ am Zeilenende"));
		// wiederherstellung der geschützen abkürzungspunke
		replacements.add(new Replacement(-1, "ABK\\{beforechrist\\}KBA", "B.C."));
		// This and the other spaced restores write ※, so they must stay ahead of the ※ rule.
		replacements.add(new Replacement(-1, "ABK\\{dasheißt\\}KBA", "d.※h."));
		replacements.add(new Replacement(-1, "ABK\\{et_cetera\\}KBA", "etc."));
		replacements.add(new Replacement(-1, "ABK\\{eingetragenerverein\\}KBA", "e.※V."));
		replacements.add(new Replacement(-1, "ABK\\{dotnet\\}KBA", ".NET"));
		replacements.add(new Replacement(-1, "ABK\\{undandere\\}KBA", "u.※a."));
		replacements.add(new Replacement(-1, "ABK\\{undvieleandere\\}KBA", "u.※v.※a."));
		replacements.add(new Replacement(-1, "ABK\\{undähnliches\\}KBA", "u.※Ä."));
		replacements.add(new Replacement(1, "ABK\\{unitedstates\\}KBA", "U.S."));
		replacements.add(new Replacement(-1, "ABK\\{zumbeispiel\\}KBA", "z.※B."));
		replacements.add(new Replacement(-1, "ABK\\{seite\\}KBA", "S."));
		// übrige Platzhalter zurückwandeln
		replacements.add(new Replacement(-1, "ISBN([0-9]+)WEITER([0-9]+)WEITER([0-9]+)WEITER([0-9X]+)NBSI", "ISBN $1-$2-$3-$4"));
		// Entities come back unchanged, e.g. HTML{quot}LMTH as &quot;, unless the coordinate rule
		// already used one as a seconds mark.
		replacements.add(new Replacement(-1, "HTML\\{([^ ;\\}]+)\\}LMTH", "&$1;"));
		// Every ※ leaves as &nbsp;, whether it came from an &nbsp; in the input, from a rule
		// above, or was a literal ※ in the input.
		replacements.add(new Replacement(-1, "※", "&nbsp;"));
		// Comes after the repeated-punctuation and spacing rules, which the placeholder kept away
		// from the colons.
		replacements.add(new Replacement(-1, "\\{EINRÜCKDOPPELPUNKT\\}", ":"));
		// Runs after every typographic rule, so the spaces, periods and digits restored here were
		// never seen by them.
		for(int x=0;x<shieldedCharacters.length&&x<shieldedCharacterNames.length;x++)
		{
		  // The placeholder pattern accepts both start and end marker names, matching what the two
		  // shield rules wrote. shieldedCharacters[x] is replacement text here.
		  replacements.add(new Replacement(-1, 
				      "\\{"+shieldedCharacterNames[x]+
				      "IN(WIKI|HTTP|TEMPLATE|COMMENT|TAG[^⇨⇦\\}]+TAG|DATAQUOT|OTHER|WIKI_END|HTTP_END|TEMPLATE_END|COMMENT_END|TAG_END[^⇨⇦]+TAG_END|DATAQUOT_END|OTHER_END)\\}", 
				      shieldedCharacters[x]));
		}

		// geschützte Sequenzen wiederherstellen
		ReplacementGroup restoreMarkupGroup=new ReplacementGroup(-1);
		restoreMarkupGroup.add(new Replacement(-1, "OTHER⇨([^⇦]*)⇦OTHER_END"  , "$1"));
		// Puts back the "=" and quotes the wrapping rule dropped.
		restoreMarkupGroup.add(new Replacement(-1, "DATAQUOT⇨([^⇦]*)⇦DATAQUOT_END", "=\"$1\""));
		// The backreference pairs start and end markers only for the same tag name.
		restoreMarkupGroup.add(new Replacement(-1, "TAG([^⇨⇦]+)TAG⇨([^⇦]*)⇦TAG_END\\1TAG_END", "<$1>$2</$1>"));
		restoreMarkupGroup.add(new Replacement(-1, "COMMENT⇨([^⇦]*)⇦COMMENT_END", "<!--$1-->"));
		restoreMarkupGroup.add(new Replacement(-1, "TEMPLATE⇨([^⇦]*)⇦TEMPLATE_END", "{{$1}}"));
		restoreMarkupGroup.add(new Replacement(-1, "HTTP⇨([^⇦⇨⇠⇢]*)⇦HTTP_END⇢([^⇦⇨⇠⇢]*)⇠HTTP_CLOSE", "[http:$1 $2]"));
		// After the labelled form, this rule requires something other than ⇢ after the end marker
		// and writes that character back, so it never takes the first half of a labelled link.
		restoreMarkupGroup.add(new Replacement(-1, "HTTP⇨([^⇦⇨⇠⇢]*)⇦HTTP_END([^⇢]|$)", "[http:$1]$2"));
		restoreMarkupGroup.add(new Replacement(-1, "WIKI⇨([^⇦]*)⇦WIKI_END⇢([^⇦]*)⇠WIKI_CLOSE", "[[$1|$2]]"));
		// Same split for wikilinks: "WIKI⇨Berlin⇦WIKI_END⇢die Stadt⇠WIKI_CLOSE" has already become
		// "[[Berlin|die Stadt]]".
		restoreMarkupGroup.add(new Replacement(-1, "WIKI⇨([^⇦]*)⇦WIKI_END([^⇢]|$)", "[[$1]]$2"));
		replacements.add(restoreMarkupGroup);
	}

	@Override
	public void setConfiguration(NamedDataSet configuration)
	{
		super.setConfiguration(configuration);
		// Rebuilds the rules after the inherited step, so the list is complete again whatever
		// replacements held before the call.
		createReplacements();
	}

	@Override
	public NamedDataSet getConfiguration()
	{
		return super.getConfiguration();
	}

	/**
	 * Fills the rule list at construction, before any setConfiguration call.
	 */
	public ComillaReplacer()
	{
		createReplacements();
	}
}
