package ixdeza;

public final class StatusResult {
    public final Integer code;
    public final String message;

    public StatusResult(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Результат выполнения
     * @return true - выполнена. Любое другое - нет
     */
    public final boolean  isSuccess(){
        // Null is checked first because comparing a null Integer to 0 would unbox it and throw.
        return code != null && code == 0;
    }
}
