package cn.nt.lib.analytics;

import java.io.Serializable;
import java.util.List;

/** The events cached in prefs and sent together to report/backList/. */
public class EventBatch implements Serializable {
    public List<ReportEvent> list;
}
