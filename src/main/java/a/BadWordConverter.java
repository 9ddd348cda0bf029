/*
 * Builds a handi BadWords from a client one by bean property copy; on failure the trace is printed
 * and the partial object is returned.
 */
package a;

import handi.BadWords;

import org.apache.commons.beanutils.BeanUtils;

public class BadWordConverter {

    public static BadWords toHandi(client.BadWords b) {
        BadWords bw = new BadWords();
        try {
            BeanUtils.copyProperties(bw, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bw;
    }
}
