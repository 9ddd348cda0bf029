/*
 * Writes one bad-words record on the node that contactPoints66 names and checks that BadWordClient
 * and BwClient both return it through get and asyncGet. The range runs one day either side of the
 * row, so exactly that record must come back with its day and per-ordinal counts intact.
 */
package client.handi;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.ImmutableMap;

import example.Example;

import handi.BadWord;
import handi.BadWords;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import store.Nodes;

public class BadWordClientsTest {

    @Test
    public void bothClientsGetAndAsyncGetTheCountsWritten() throws Exception {
        String id = "bad-word-clients-test";
        client.BadWords badWords = new client.BadWords(20261201);
        badWords.addBadWord(BadWord.SPAM, 3);
        badWords.addBadWord(BadWord.DRUGS, 1);
        // The row day equals the record's own day, so the range matches both.
        Example.put(Nodes.session("contactPoints66"), "se66en", id, 20261201, badWords);

        CompletableFuture<List<BadWords>> async = new CompletableFuture<>();
        CompletableFuture<List<BadWords>> bwAsync = new CompletableFuture<>();
        // Both asynchronous reads start before the blocking ones and may run alongside them.
        BadWordClient.getInstance().asyncGet(id, 20261130, 20261202, async::complete);
        BwClient.getInstance().asyncGet(id, 20261130, 20261202, bwAsync::complete);
        // All four results go through the same checks, so any one reader that differs fails the
        // test.
        for (List<BadWords> got : Arrays.asList(BadWordClient.getInstance().get(id, 20261130, 20261202),
                BwClient.getInstance().get(id, 20261130, 20261202),
                async.get(10, TimeUnit.SECONDS), bwAsync.get(10, TimeUnit.SECONDS))) {
            assertEquals(1, got.size());
            assertEquals(20261201, got.get(0).getDay());
            // Keys are the kinds' ordinals widened to long.
            assertEquals(ImmutableMap.of((long) BadWord.SPAM.ordinal(), 3, (long) BadWord.DRUGS.ordinal(), 1),
                    got.get(0).getBwCount());
        }
    }
}
