// Stand-in for the Bmob SDK's BmobException: the error a local store call answers.
package cn.bmob.v3.exception;

public class BmobException extends Exception {
    public BmobException(String message) {
        super(message);
    }
}
