package l0;

import params.Params;

public abstract class AbstractParams implements Params {
    @Override
    public abstract int hashCode();
}
