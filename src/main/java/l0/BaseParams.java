package l0;

import params.Params;

public abstract class BaseParams implements Params {
}
