package modulebase.db.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * List<String> 与数据库文本（逗号分隔）之间的转换
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        // Null and empty text both give a new mutable list, so a null list that was saved reads
        // back empty, not null.
        if (databaseValue == null || databaseValue.length() == 0) {
            return new ArrayList<>();
        }
        // An element containing a comma comes back as two elements. split drops trailing empty
        // strings, so ["a", ""] is stored as "a," and read back as ["a"].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < entityProperty.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(entityProperty.get(i));
        }
        return sb.toString();
    }
}
