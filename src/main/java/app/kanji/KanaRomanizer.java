/*
 * Turns kana text into Latin spelling with a two-pass scheme. The static block fills romajiMap
 * once, before toRomaji first runs. toRomaji first drops dots and hyphens and folds katakana into
 * hiragana. It then walks the string and handles small tsu, the long-vowel mark and ん itself.
 * Every other position goes to romanizeAt, which looks one character ahead and reports through the
 * shared one-element array whether it consumed one or two characters.
 */
package app.kanji;

import java.util.HashMap;

/** Kana to Romaji converter. */
public abstract class KanaRomanizer {
    /**
     * Maps single kana to their spelling; characters absent from it pass through unchanged.
     */
    public static final HashMap<Character,String> romajiMap=new HashMap<>();
    static {
        final String[][] kanaMap=
        {{"あいうえお","a i u e o"},{"かきくけこ","ka ki ku ke ko"},{"がぎぐげご","ga gi gu ge go"},{"さしすせそ","sa shi su se so"},
        {"ざじずぜぞ","za ji zu ze zo"},{"たちつてと","ta chi tsu te to"},{"だぢづでど","da ji zu de do"},{"なにぬねの","na ni nu ne no"},
        {"はひふへほ","ha hi fu he ho"},{"ばびぶべぼ","ba bi bu be bo"},{"ぱぴぷぺぽ","pa pi pu pe po"},{"まみむめも","ma mi mu me mo"},
        {"やゆよ","ya yu yo"}, {"らりるれろ","ra ri ru re ro"},{"わゐゑをん","wa i e o n"},{"ぁぃぅぇぉゔ","a i u e o vu"}};
        for (int i=0; i<kanaMap.length; ++i) {
            final String[] sr=kanaMap[i][1].split(" ");
            // Pairs the j-th kana of a row with the j-th space-separated token, so each row needs
            // exactly as many tokens as kana.
            for(int j=0; j<sr.length; ++j) romajiMap.put(kanaMap[i][0].charAt(j),sr[j]);
    }   }

    /** Converts hiragana/katakana into Romaji; other characters are kept. */
    public static String toRomaji(String sc) {
        final StringBuilder sb=new StringBuilder();
        for (int cp:sc.toCharArray()) { // discard . and -, fold katakana into hiragana
            // Katakana ァ..ヶ sit 0x60 above their hiragana, so カ becomes か; ー lies outside the
            // range and is kept.
            if (cp!='.'&&cp!='-') sb.append((char)((cp<0x30a1||cp>0x30f6)?cp:(cp-0x60)));
        } sc=sb.toString(); sb.setLength(0);
        // re is reused for every romanizeAt call and tells the loop how far to advance.
        int advance; final int[] re=new int[]{1};
        for (int i=0; i<sc.length(); i+=advance) {
            final char ch1=sc.charAt(i);
            switch (ch1) {
                case 'っ': // sokuon
                    final String tt=romanizeAt(sc,i+1,re);
                    // っ doubles the next consonant, so かった gives "ka"+"t"+"ta" = "katta". Before
                    // "ch" it adds "t" instead (っち gives "tchi"). Before a non-letter or at the
                    // end, where romanizeAt returns "", nothing is added.
                    sb.append(tt.startsWith("ch")?"t":(tt.matches("^[a-z].*")?tt.substring(0,1):""));
                    advance=1; break;
                case 'ー': // chouon
                    // The preceding letter is repeated, so ラーメン gives "ra"+"a"+"me"+"n" =
                    // "raamen"; a leading ー adds nothing.
                    if (sb.length()>0) sb.append(sb.charAt(sb.length()-1));
                    advance=1; break;
                case 'ん': // hatsuon
                    // An apostrophe before a vowel or y keeps きんえん readable as "kin'en" rather
                    // than "kinen".
                    sb.append(romanizeAt(sc,i+1,re).matches("^[aiueoy].*")?"n'":"n");
                    advance=1; break;
                default:
                    sb.append(romanizeAt(sc,i,re));
                    advance=re[0]; break;
            }
        }
        // The ideographic comma becomes an ASCII comma plus space.
        return sb.toString().replace("、",", ");
    }

    public static String romanizeAt(String sc, int position, int[] re) {
        // Resets the consumed count to 1 so an earlier two-character match does not leak into this
        // call.
        re[0]=1;
        if (position>=sc.length()) return "";
        final char ch1=sc.charAt(position);
        // 0 stands for "no next character" and matches none of the small kana below.
        final char ch2=position+1<sc.length()?sc.charAt(position+1):0;
        final String k1=romajiMap.get(ch1);
        if(k1==null) return String.valueOf(ch1);
        final String k1y;
        if(ch2=='ゃ') k1y="a";
        else if(ch2=='ゅ') k1y="u";
        else if(ch2=='ょ') k1y="o";
        else k1y=null;
        // Only multi-letter syllables combine with small ゃゅょ. きょ gives "k"+"y"+"o" = "kyo", while
        // shi/chi/ji drop the y: しゃ gives "sha".
        if(!(k1y==null||k1.length()<=1)) {
            re[0]=2;
            final String s=k1.substring(0,k1.length()-1);
            if(k1.matches("shi|chi|ji"))
                return s+k1y;
            else
                return s+"y"+k1y;
        }
        // Small vowels replace the syllable's final vowel: ふぁ gives "f"+"a" = "fa". う becomes "w",
        // so うぃ gives "wi".
        final int k1z="ぁぃぅぇぉ".indexOf(ch2);
        if(k1z>=0) {
            re[0]=2;
            return (ch1=='う'? "w": k1.replaceAll("[aiueo]$",""))+"aiueo".charAt(k1z);
        }
        return k1;
    }
}
