// Stand-in for the Playground native libraries: the JSON reader they parse replies with.
package com.calranor.playground;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into maps, lists, strings, numbers (Double), booleans and null. Throws
 * IllegalArgumentException on text that is not JSON.
 */
final class SdkJson
{
    private final String m_text;
    private int m_pos = 0;

    private SdkJson(String text)
    {
        m_text = text;
    }

    static Object parse(String text)
    {
        SdkJson reader = new SdkJson(text);
        Object value = reader.value();
        reader.skipSpace();
        if (reader.m_pos != text.length())
        {
            throw reader.error();
        }
        return value;
    }

    private IllegalArgumentException error()
    {
        return new IllegalArgumentException("invalid JSON at " + m_pos);
    }

    private void skipSpace()
    {
        while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
        {
            m_pos++;
        }
    }

    private char next()
    {
        skipSpace();
        if (m_pos >= m_text.length())
        {
            throw error();
        }
        return m_text.charAt(m_pos);
    }

    private Object value()
    {
        char c = next();
        if (c == '{')
        {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            m_pos++;
            if (next() == '}')
            {
                m_pos++;
                return map;
            }
            while (true)
            {
                if (next() != '"')
                {
                    throw error();
                }
                String key = string();
                if (next() != ':')
                {
                    throw error();
                }
                m_pos++;
                map.put(key, value());
                char d = next();
                m_pos++;
                if (d == '}')
                {
                    return map;
                }
                if (d != ',')
                {
                    throw error();
                }
            }
        }
        if (c == '[')
        {
            List<Object> list = new ArrayList<Object>();
            m_pos++;
            if (next() == ']')
            {
                m_pos++;
                return list;
            }
            while (true)
            {
                list.add(value());
                char d = next();
                m_pos++;
                if (d == ']')
                {
                    return list;
                }
                if (d != ',')
                {
                    throw error();
                }
            }
        }
        if (c == '"')
        {
            return string();
        }
        if (m_text.startsWith("true", m_pos))
        {
            m_pos += 4;
            return Boolean.TRUE;
        }
        if (m_text.startsWith("false", m_pos))
        {
            m_pos += 5;
            return Boolean.FALSE;
        }
        if (m_text.startsWith("null", m_pos))
        {
            m_pos += 4;
            return null;
        }
        int start = m_pos;
        while (m_pos < m_text.length() && "+-0123456789.eE".indexOf(m_text.charAt(m_pos)) >= 0)
        {
            m_pos++;
        }
        try
        {
            return Double.valueOf(m_text.substring(start, m_pos));
        }
        catch (NumberFormatException e)
        {
            throw error();
        }
    }

    private String string()
    {
        StringBuilder out = new StringBuilder();
        m_pos++;
        while (m_pos < m_text.length())
        {
            char c = m_text.charAt(m_pos++);
            if (c == '"')
            {
                return out.toString();
            }
            if (c == '\\')
            {
                char e = m_text.charAt(m_pos++);
                switch (e)
                {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(m_text.substring(m_pos, m_pos + 4), 16));
                        m_pos += 4;
                        break;
                    default: out.append(e); break;
                }
            }
            else
            {
                out.append(c);
            }
        }
        throw error();
    }
}
