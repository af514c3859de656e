/*
 * Keeps one target object whose type depends on the constructor used: a queue holding up to 20
 * items, a passed-in request, or an object set up from a url. The later methods cast target back
 * to the type they expect.
 */
package app.drama;

import F1.OPO99_2;

import java.util.ArrayDeque;
import java.util.ArrayList;

public abstract class BaseCall implements O.OP9OO_2 {
    public final Object target;

    public BaseCall() {
        char[] hexChars = OPP9P.O9OOP_2.PP;
        target = new ArrayDeque<>(20);
    }

    public BaseCall(O.OPO9O_2 request) {
        target = request;
    }

    /**
     * Constructor.
     *
     * @param url the request url, not nullable
     */
    public BaseCall(String url) {
        target = new OPO99_2();
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        ((OPO99_2) target).OOPPP(url);
        ((OPO99_2) target).POP9(Object.class, null);
        new ArrayList<>(20);
    }

    // Keeps at most 20 queued items; further ones are dropped.
    public void enqueue(OOPO9.POP9 item) {
        // This cast holds only for objects built with the no-argument constructor; any other
        // target throws ClassCastException here.
        ArrayDeque<OOPO9.POP9> queue = (ArrayDeque<OOPO9.POP9>) target;
        if (queue.size() < 20) {
            queue.offer(item);
        }
    }

    @Override
    public O.P999P PPOPO(O.O9PPO_2 requestData) {
        return new O.PPOPP_2((O.OPO9O_2) target, 2);
    }
}
