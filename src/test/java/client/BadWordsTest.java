/*
 * Checks client.BadWords counting and its round trip through encode and decode. Counts added by
 * kind or by ordinal land on the same long key and add up, and extreme keys and counts must
 * survive encoding.
 */
package client;

import static org.junit.Assert.assertEquals;

import com.b.a.a.Input;
import com.b.a.a.Output;
import com.google.common.collect.ImmutableMap;

import handi.BadWord;

import org.junit.Test;

public class BadWordsTest {

    @Test
    public void countsAddedByKindAndByOrdinalSumPerKey() {
        BadWords badWords = new BadWords(20261212);
        badWords.addBadWord(BadWord.SPAM, 2);
        badWords.addBadWord(BadWord.SPAM.ordinal(), 3);
        badWords.addBadWord(BadWord.INSULT, 1);
        // SPAM sums to 2 + 3 = 5 because both calls key it by its ordinal.
        assertEquals(ImmutableMap.of((long) BadWord.SPAM.ordinal(), 5, (long) BadWord.INSULT.ordinal(), 1),
                badWords.getBwCount());
    }

    @Test
    public void encodedRecordDecodesEqual() {
        BadWords badWords = new BadWords(20261212);
        badWords.setVersion(2);
        // Keys at both ends of the long range and a negative count exercise sign and full 64-bit
        // width in the encoding.
        badWords.setBwCount(ImmutableMap.of(-7L, 4, 1L << 40, -1, Long.MIN_VALUE, Integer.MAX_VALUE, Long.MAX_VALUE, 0));
        Output out = new Output();
        badWords.encode(out);
        BadWords back = new BadWords().decode(new Input(out.toByteArray()));
        assertEquals(2, back.getVersion());
        assertEquals(20261212, back.getDay());
        assertEquals(badWords.getBwCount(), back.getBwCount());
    }
}
