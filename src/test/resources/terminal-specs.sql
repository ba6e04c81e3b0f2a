-- Products and message specs of the terminal event tests. 709001001 is a physical protocol that
-- the payload decode skips and whose code sends the event to the linkage service; 709009999 has no
-- value, nor has the parent 9199 of spec 9116.
insert into characteristic_spec_value (id, code) values (709001001, 'String') on conflict (id) do nothing;
insert into resource_spec (spec_id, data_exchange_protocol, physical_protocol) values
    (9001, 701002001, 701001001),
    (9002, 701002002, 701001002),
    (9003, 701002001, 709001001),
    (9004, 701002001, 709009999)
on conflict (spec_id) do nothing;
insert into terminal_message_spec (spec_id, spec_name, up_spec_id, message_code, message_topic, resource_spec_id) values
    (9100, 'info', null, 'MESSAGE_TYPE_UP_INFO', 'uploadInfo', null),
    (9101, 'status', null, 'MESSAGE_TYPE_UP_STATUS', 'online-offline', null),
    (9111, 'temperature', 9100, null, 'dev/temperature', 9001),
    (9112, 'temperature', 9100, null, 'dev/temperature', 9002),
    (9113, 'temperature', 9100, null, 'dev/temperature', 9003),
    (9114, 'online', 9101, null, 'dev/status', 9001),
    (9115, 'orphan', 9100, null, 'dev/orphan', 9009),
    (9116, 'lost', 9199, null, 'dev/lost', 9004)
on conflict (spec_id) do nothing;
