package f.j.a.g;

import java.util.Map;

/** The result of an Alipay payment (PayTask.payV2): resultStatus "9000" is paid, "6001" left by the user. */
public class b {
    private String resultStatus;
    private String result;

    public b(Map<String, String> rawResult) {
        if (rawResult == null) return;
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            switch (entry.getKey()) {
                case "resultStatus": resultStatus = entry.getValue(); break;
                case "result": result = entry.getValue(); break;
            }
        }
    }

    /** The signed result text. */
    public String a() {
        return result;
    }

    /** The status code. */
    public String b() {
        return resultStatus;
    }

}
